/*
 * Opens SQL Server through its JDBC driver, passing the database as the databaseName property;
 * AzureSQLConnector inherits all of this.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:sqlserver://host:port;databaseName=database
 */
public class SQLServerConnector extends JdbcConnector {
    public SQLServerConnector() {
        super("com.microsoft.sqlserver.jdbc.SQLServerDriver", "jdbc:sqlserver://%s:%s;databaseName=%s");
    }
}
