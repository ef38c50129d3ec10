/*
 * Registered under "db2" in DbStrategyFactory; every getDbConnect call returns a new DB2Connector,
 * so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.DB2Connector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class Db2Strategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new DB2Connector();
    }
}
