/*
 * Declares the single call that opens a JDBC Connection for a data source.
 */
package evriro.gsqlparser.sqlenv.connect;

import evriro.gsqlparser.sqlenv.TSQLDataSource;

import java.sql.Connection;

public interface Connector {

    public Connection toConnect(TSQLDataSource dataSource) throws Exception;
}
