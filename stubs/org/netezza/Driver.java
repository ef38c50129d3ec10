/*
 * Stand-in for Netezza's JDBC driver, which no registry serves; it is not the vendor's driver. It
 * takes jdbc:netezza://host:port/database and hands the connection on to the PostgreSQL driver at
 * jdbc:postgresql://host:port/database with the same user and password, so that a local PostgreSQL
 * stands in for a Netezza server. It is on the test class path only: a real deployment adds
 * Netezza's own driver jar instead.
 */
package org.netezza;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class Driver implements java.sql.Driver {

    private static final String PREFIX = "jdbc:netezza://";

    // Class.forName("org.netezza.Driver") is what makes DriverManager know it.
    static {
        try {
            DriverManager.registerDriver(new Driver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    /**
     * Null for a URL of another driver, as DriverManager expects.
     */
    @Override
    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url)) {
            return null;
        }
        return DriverManager.getConnection("jdbc:postgresql://" + url.substring(PREFIX.length()), info);
    }

    @Override
    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    @Override
    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    @Override
    public int getMajorVersion() {
        return 1;
    }

    @Override
    public int getMinorVersion() {
        return 0;
    }

    @Override
    public boolean jdbcCompliant() {
        return false;
    }

    @Override
    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException("No logger in the Netezza stand-in");
    }
}
