/*
 * Registered under "greenplum" in DbStrategyFactory; every getDbConnect call returns a new
 * GreenplumConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.GreenplumConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class GreenplumStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new GreenplumConnector();
    }
}
