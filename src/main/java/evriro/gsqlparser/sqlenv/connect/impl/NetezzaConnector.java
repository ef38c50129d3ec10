package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:netezza://host:port/database. The driver, org.netezza.Driver, is not on Maven Central: the
 * user adds its jar, and without it toConnect says that it is not on the class path.
 */
public class NetezzaConnector extends JdbcConnector {
    public NetezzaConnector() {
        super("org.netezza.Driver", "jdbc:netezza://%s:%s/%s");
    }
}
