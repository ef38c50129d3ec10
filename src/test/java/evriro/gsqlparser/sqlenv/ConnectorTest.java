package evriro.gsqlparser.sqlenv;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

import java.sql.Connection;
import java.sql.SQLException;

import static evriro.gsqlparser.sqlenv.TSQLDataSourceTest.CLOSED_PORT;
import static evriro.gsqlparser.sqlenv.TSQLDataSourceTest.connect;
import static evriro.gsqlparser.sqlenv.TSQLDataSourceTest.dataSource;
import static org.junit.jupiter.api.Assertions.*;

/**
 * A connection per DbStrategyFactory key: the local servers answer the PostgreSQL and MySQL keys,
 * and Netezza's through the stand-in driver in stubs/; for the other keys the vendor's own driver
 * is reached and reports that nothing listens on the closed port.
 */
class ConnectorTest {

    @ParameterizedTest
    @CsvSource({"postgresql, PostgreSQL", "greenplum, PostgreSQL", "mySQLV5, MySQL", "mySQLV8, MySQL",
            "oracle, Connection refused", "mssql, Connection refused", "azuresql, Connection refused",
            "db2, Connection refused", "redshift, Connection refused", "snowflake, Connection refused",
            "teradata, Connection refused", "netezza, PostgreSQL"})
    void connectsWithEachKey(String dbType, String expected) throws Exception {
        TSQLDataSource dataSource = dataSource(dbType);
        if (!dataSource.getPort().equals(CLOSED_PORT)) {
            try (Connection c = connect(dataSource)) {
                assertEquals(expected, c.getMetaData().getDatabaseProductName());
            }
            return;
        }
        SQLException e = assertThrows(SQLException.class, () -> connect(dataSource).close());
        StringBuilder messages = new StringBuilder();
        for (Throwable t = e; t != null; t = t.getCause()) messages.append(t).append('\n');
        assertTrue(messages.toString().contains(expected), messages.toString());
        assertFalse(messages.toString().contains("No suitable driver"), messages.toString());
    }
}
