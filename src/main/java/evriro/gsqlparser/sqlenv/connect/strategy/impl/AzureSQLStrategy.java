/*
 * Registered under "azuresql" in DbStrategyFactory; every getDbConnect call returns a new
 * AzureSQLConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.AzureSQLConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class AzureSQLStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new AzureSQLConnector();
    }
}
