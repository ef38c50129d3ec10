/*
 * Opens DB2 through the JCC driver, with host, port and database filled into the URL path.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:db2://host:port/database
 */
public class DB2Connector extends JdbcConnector {
    public DB2Connector() {
        super("com.ibm.db2.jcc.DB2Driver", "jdbc:db2://%s:%s/%s");
    }
}
