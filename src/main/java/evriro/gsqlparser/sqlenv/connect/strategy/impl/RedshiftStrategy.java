/*
 * Registered under "redshift" in DbStrategyFactory; every getDbConnect call returns a new
 * RedshiftConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.RedshiftConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class RedshiftStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new RedshiftConnector();
    }
}
