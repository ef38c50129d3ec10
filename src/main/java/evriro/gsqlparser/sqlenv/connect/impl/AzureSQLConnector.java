package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * Azure SQL Database speaks SQL Server's protocol: the SQL Server driver and URL serve it, and the
 * driver's default encryption is what Azure requires.
 */
public class AzureSQLConnector extends SQLServerConnector {
}
