/*
 * Supplies Teradata's driver class and URL pattern, where the port and database follow the host as
 * named parameters.
 */
package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:teradata://host/DBS_PORT=port,DATABASE=database
 */
public class TeradataConnector extends JdbcConnector {
    public TeradataConnector() {
        super("com.teradata.jdbc.TeraDriver", "jdbc:teradata://%s/DBS_PORT=%s,DATABASE=%s");
    }
}
