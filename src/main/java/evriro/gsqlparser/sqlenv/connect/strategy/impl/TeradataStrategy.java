/*
 * Registered under "teradata" in DbStrategyFactory; every getDbConnect call returns a new
 * TeradataConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.TeradataConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class TeradataStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new TeradataConnector();
    }
}
