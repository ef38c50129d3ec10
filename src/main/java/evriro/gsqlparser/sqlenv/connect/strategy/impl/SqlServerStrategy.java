/*
 * Registered under "mssql" in DbStrategyFactory; every getDbConnect call returns a new
 * SQLServerConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.SQLServerConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class SqlServerStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new SQLServerConnector();
    }
}
