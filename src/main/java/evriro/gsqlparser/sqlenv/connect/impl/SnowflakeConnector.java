package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:snowflake://host:port/?db=database, the host being account.snowflakecomputing.com. Platform
 * detection is off, so the driver does not probe cloud metadata addresses on each login.
 */
public class SnowflakeConnector extends JdbcConnector {
    public SnowflakeConnector() {
        super("net.snowflake.client.jdbc.SnowflakeDriver", "jdbc:snowflake://%s:%s/?db=%s&disablePlatformDetection=true");
    }
}
