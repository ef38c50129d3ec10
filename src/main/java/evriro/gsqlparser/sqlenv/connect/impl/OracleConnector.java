package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:oracle:thin:@//host:port/service, the database being the service name.
 */
public class OracleConnector extends JdbcConnector {
    public OracleConnector() {
        super("oracle.jdbc.OracleDriver", "jdbc:oracle:thin:@//%s:%s/%s");
    }
}
