/*
 * Registered under "postgresql" in DbStrategyFactory; every getDbConnect call returns a new
 * PostgreSQLConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.PostgreSQLConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class PostgreSQLStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new PostgreSQLConnector();
    }
}
