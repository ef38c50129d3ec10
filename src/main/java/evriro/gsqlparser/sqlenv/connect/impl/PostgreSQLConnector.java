/*
 * Opens PostgreSQL through its JDBC driver; GreenplumConnector inherits this driver and URL
 * unchanged.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:postgresql://host:port/database
 */
public class PostgreSQLConnector extends JdbcConnector {
    public PostgreSQLConnector() {
        super("org.postgresql.Driver", "jdbc:postgresql://%s:%s/%s");
    }
}
