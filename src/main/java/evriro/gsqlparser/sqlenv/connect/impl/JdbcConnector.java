package evriro.gsqlparser.sqlenv.connect.impl;

import evriro.gsqlparser.sqlenv.TSQLDataSource;
import evriro.gsqlparser.sqlenv.connect.Connector;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * What every connector does: checks that its vendor's driver class is on the class path, fills
 * its URL pattern with host, port and database (in that order) and opens the connection with the
 * data source's user and password.
 */
public abstract class JdbcConnector implements Connector {

    private final String driverClass;
    private final String urlPattern;

    protected JdbcConnector(String driverClass, String urlPattern) {
        this.driverClass = driverClass;
        this.urlPattern = urlPattern;
    }

    public String getUrl(TSQLDataSource dataSource) {
        return String.format(urlPattern, dataSource.getHostName(), dataSource.getPort(), dataSource.getDatabase());
    }

    /**
     * A missing driver throws SQLException naming the driver class, instead of DriverManager's
     * "No suitable driver".
     */
    @Override
    public Connection toConnect(TSQLDataSource dataSource) throws Exception {
        try {
            Class.forName(driverClass);
        } catch (ClassNotFoundException e) {
            throw new SQLException("JDBC driver " + driverClass + " is not on the class path: add the vendor's driver jar", e);
        }
        return DriverManager.getConnection(getUrl(dataSource), dataSource.getUserName(), dataSource.getPassword());
    }
}
