package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.sqlenv.connect.strategy.DbStrategyFactory;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * SQL environment read from a live database through JDBC metadata: the tables and views of the
 * data source's database, outside the system schemas, with their columns.
 */
public class TJdbcSQLEnv extends TSQLEnv {

    private static final Set<String> SYSTEM_SCHEMAS = new HashSet<String>(Arrays.asList(
            "information_schema", "pg_catalog", "pg_toast", "mysql", "performance_schema", "sys"));

    private final TSQLDataSource dataSource;

    public TJdbcSQLEnv(TSQLDataSource dataSource) {
        super(dataSource.getDbVendor());
        this.dataSource = dataSource;
    }

    /**
     * Opens and closes one connection, reading only the connection's current catalog. A database
     * without schemas (MySQL and MariaDB report the database as catalog) puts its objects under
     * DEFAULT_SCHEMA_NAME, and there the catalog name is what is checked against the system
     * schemas; a driver that reports no catalog (Oracle) puts them under the data source's database.
     */
    @Override
    public void initSQLEnv() {
        Connection connection;
        try {
            connection = DbStrategyFactory.getInstance().getDbStrategy(dataSource.getDbType())
                    .getDbConnect().toConnect(dataSource);
        } catch (Exception e) {
            throw new RuntimeException("Cannot connect to " + dataSource + ": " + e.getMessage(), e);
        }
        try (Connection c = connection) {
            DatabaseMetaData metaData = c.getMetaData();
            String catalog = c.getCatalog();
            try (ResultSet rs = metaData.getTables(catalog, null, "%", new String[]{"TABLE", "VIEW"})) {
                while (rs.next()) {
                    String schema = rs.getString("TABLE_SCHEM");
                    if (schema == null) schema = rs.getString("TABLE_CAT");
                    if (schema != null && SYSTEM_SCHEMAS.contains(schema.toLowerCase())) continue;
                    if ("VIEW".equals(rs.getString("TABLE_TYPE"))) {
                        addView(qualifiedName(rs), false);
                    } else {
                        addTable(qualifiedName(rs), false);
                    }
                }
            }
            // One pass over all columns; those of tables left out above find no table.
            try (ResultSet rs = metaData.getColumns(catalog, null, "%", "%")) {
                while (rs.next()) {
                    TSQLTable table = searchTable(qualifiedName(rs));
                    if (table != null) table.addColumn(rs.getString("COLUMN_NAME"));
                }
            }
        } catch (SQLException e) {
            throw new RuntimeException("Cannot read the tables of " + dataSource + ": " + e.getMessage(), e);
        }
    }

    /**
     * catalog.schema.name from a getTables or getColumns row, which share these column names.
     */
    private String qualifiedName(ResultSet rs) throws SQLException {
        String catalog = rs.getString("TABLE_CAT");
        String schema = rs.getString("TABLE_SCHEM");
        return (catalog == null || catalog.isEmpty() ? dataSource.getDatabase() : catalog) + "."
                + (schema == null || schema.isEmpty() ? DEFAULT_SCHEMA_NAME : schema) + "."
                + rs.getString("TABLE_NAME");
    }
}
