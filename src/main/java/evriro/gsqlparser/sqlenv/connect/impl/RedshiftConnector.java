/*
 * Opens Redshift through its own JDBC driver, filling host, port and database into the URL path.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:redshift://host:port/database
 */
public class RedshiftConnector extends JdbcConnector {
    public RedshiftConnector() {
        super("com.amazon.redshift.Driver", "jdbc:redshift://%s:%s/%s");
    }
}
