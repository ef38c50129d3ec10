/*
 * Registered under "snowflake" in DbStrategyFactory; every getDbConnect call returns a new
 * SnowflakeConnector, so callers never share one connector.
 */
package evriro.gsqlparser.sqlenv.connect.strategy.impl;

import evriro.gsqlparser.sqlenv.connect.Connector;
import evriro.gsqlparser.sqlenv.connect.impl.SnowflakeConnector;
import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategy;

public class SnowflakeStrategy implements DbStrategy {
    @Override
    public Connector getDbConnect() {
        return new SnowflakeConnector();
    }
}
