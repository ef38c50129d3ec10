/*
 * Provides the shared helpers that build a TSQLDataSource for each DbStrategyFactory key and open
 * a connection with that key's strategy; ConnectorTest uses them too. The parameterized test
 * creates a table and a view over such a connection, then builds a TSQLEnv from the same data
 * source and checks what it found. Which server a key reaches depends only on its port.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategyFactory;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.sql.Connection;
import java.sql.Statement;
import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

/**
 * Environments read from the local PostgreSQL and MariaDB that .ci/run starts. Each setting is read
 * from a system property (test.db.host), else from the environment (TEST_DB_HOST), else .ci/run's
 * value.
 */
class TSQLDataSourceTest {

    static String setting(String name, String value) {
        return System.getProperty(name, System.getenv().getOrDefault(name.toUpperCase().replace('.', '_'), value));
    }

    /**
     * ConnectorTest expects a connection failure exactly when a data source's port equals this
     * value.
     */
    static final String CLOSED_PORT = setting("test.closed.port", "1");

    /**
     * PostgreSQL, Greenplum and Netezza (through the stand-in driver in stubs/) on the PostgreSQL
     * port, MySQL on MariaDB's, the rest on a closed port.
     */
    static TSQLDataSource dataSource(String dbType) {
        // Matching on the prefix mySQL, case-sensitively, covers both mySQLV5 and mySQLV8.
        String port = List.of("postgresql", "greenplum", "netezza").contains(dbType) ? setting("test.pg.port", "5432")
                : dbType.startsWith("mySQL") ? setting("test.mysql.port", "3306") : CLOSED_PORT;
        return new TSQLDataSource(dbType, setting("test.db.host", "127.0.0.1"), port,
                setting("test.db.name", "gsp_test"), setting("test.db.user", "gsp"), setting("test.db.password", "gsp"));
    }

    static Connection connect(TSQLDataSource dataSource) throws Exception {
        // The caller closes the returned connection.
        return DbStrategyFactory.getInstance().getDbStrategy(dataSource.getDbType()).getDbConnect().toConnect(dataSource);
    }

    /**
     * prefix qualifies the DDL with schema shop on PostgreSQL-protocol servers and is empty for
     * MySQL, where tables go to the connected database; schema is the middle name part TSQLEnv is
     * expected to use, DEFAULT for MySQL.
     */
    @ParameterizedTest
    @CsvSource({"postgresql, shop., shop", "netezza, shop., shop", "mySQLV8, '', DEFAULT", "mySQLV5, '', DEFAULT"})
    void exportsTablesViewsAndColumns(String dbType, String prefix, String schema) throws Exception {
        TSQLDataSource dataSource = dataSource(dbType);
        try (Connection c = connect(dataSource); Statement st = c.createStatement()) {
            // The view depends on the table, so it is dropped first; CASCADE drops the schema's
            // contents, so reruns start from nothing.
            if (prefix.isEmpty()) {
                st.execute("DROP VIEW IF EXISTS big_orders");
                st.execute("DROP TABLE IF EXISTS orders");
            } else {
                st.execute("DROP SCHEMA IF EXISTS shop CASCADE");
                st.execute("CREATE SCHEMA shop");
            }
            st.execute("CREATE TABLE " + prefix + "orders (id int, amount decimal(10,2))");
            st.execute("CREATE VIEW " + prefix + "big_orders AS SELECT id, amount FROM " + prefix + "orders WHERE amount > 100");
        }

        // JDBC connections start in auto-commit mode, so the DDL above is visible here.
        TSQLEnv env = TSQLEnv.valueOf(dataSource);

        assertEquals(dataSource.getDbVendor(), env.getDBVendor());
        // e.g. gsp_test.shop. for PostgreSQL or gsp_test.DEFAULT. for MySQL with the default
        // settings.
        String qualifier = dataSource.getDatabase() + "." + schema + ".";
        TSQLTable orders = env.searchTable(qualifier + "orders");
        TSQLTable view = env.searchTable(qualifier + "big_orders");
        assertFalse(orders.isView());
        assertEquals(List.of("orders.id", "orders.amount"), orders.getColumns());
        assertTrue(view.isView());
        assertEquals(List.of("big_orders.id", "big_orders.amount"), view.getColumns());
        // System schemas (PostgreSQL) and system databases (MySQL) are left out.
        assertEquals(1, env.getCatalogList().size());
        assertNull(env.searchTable(dataSource.getDatabase() + ".pg_catalog.pg_class"));
        assertNull(env.searchTable(dataSource.getDatabase() + ".information_schema.tables"));
    }
}
