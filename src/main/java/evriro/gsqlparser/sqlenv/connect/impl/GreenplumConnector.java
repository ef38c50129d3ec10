package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * Greenplum speaks the PostgreSQL protocol, so the PostgreSQL driver and URL serve it.
 */
public class GreenplumConnector extends PostgreSQLConnector {
}
