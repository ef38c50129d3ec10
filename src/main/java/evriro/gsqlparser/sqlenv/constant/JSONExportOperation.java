/*
 * Holds JSON export operation names, each a lowercase type key plus the "2JSON" suffix from
 * DbOperation.TOJSON; unlike the DDL set, it also covers the azuresql and hive keys.
 */
package evriro.gsqlparser.sqlenv.constant;

public interface JSONExportOperation {

    String MySQL = "mysql2JSON";
    String Oracle = "oracle2JSON";
    String DB2 = "db22JSON";
    String PostgreSQL = "postgresql2JSON";
    String SQLServer = "mssql2JSON";
    String Snowflake = "snowflake2JSON";
    String Netezza = "netezza2JSON";
    String Greenplum = "greenplum2JSON";
    String Redshift = "redshift2JSON";
    String Teradata = "teradata2JSON";
    String AzureSQL = "azuresql2JSON";
    String HIVE = "hive2JSON";
}
