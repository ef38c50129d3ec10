/*
 * Registered under "mySQLV5" in DbStrategyFactory; every getDbConnect call returns a new
 * MysqlV5Connector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.MysqlV5Connector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class MysqlV5Strategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new MysqlV5Connector();
    }
}
