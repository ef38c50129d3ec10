/*
 * Holds DDL export operation names, each a lowercase type key followed by the "2DDL" suffix that
 * DbOperation.TODDL carries; for example, "db2" plus "2DDL" gives "db22DDL".
 */
package evriro.gsqlparser.sqlenv.constant;

public interface DDLExportOperation {

    String MySQL = "mysql2DDL";
    String Oracle = "oracle2DDL";
    String DB2 = "db22DDL";
    String PostgreSQL = "postgresql2DDL";
    String SQLServer = "mssql2DDL";
    String Snowflake = "snowflake2DDL";
    String Netezza = "netezza2DDL";
    String Greenplum = "greenplum2DDL";
    String Redshift = "redshift2DDL";
    String Teradata = "teradata2DDL";
}
