/*
 * Registered under "netezza" in DbStrategyFactory; every getDbConnect call returns a new
 * NetezzaConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.NetezzaConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class NetezzaStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new NetezzaConnector();
    }
}
