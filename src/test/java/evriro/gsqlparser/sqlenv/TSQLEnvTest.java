/*
 * Checks TSQLEnv's static identifier rules per vendor and how its catalog stores and finds
 * objects. A TDDLSQLEnv with a null script serves as an empty environment that the tests fill
 * through the add methods.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import org.junit.jupiter.api.Test;

import java.util.List;

import static evriro.gsqlparser.sqlenv.ESQLDataObjectType.dotTable;
import static org.junit.jupiter.api.Assertions.*;

class TSQLEnvTest {

    @Test
    void identifierRulesFollowTheVendor() {
        // Oracle folds unquoted names to upper case, PostgreSQL to lower case, and quotes or
        // brackets are removed with the inner case kept.
        assertEquals("EMP", TSQLEnv.normalizeIdentifier(EDbVendor.dbvoracle, dotTable, "emp"));
        assertEquals("emp", TSQLEnv.normalizeIdentifier(EDbVendor.dbvpostgresql, dotTable, "Emp"));
        assertEquals("Emp", TSQLEnv.normalizeIdentifier(EDbVendor.dbvpostgresql, dotTable, "\"Emp\""));
        assertEquals("My Table", TSQLEnv.normalizeIdentifier(EDbVendor.dbvmssql, dotTable, "[My Table]"));
        assertTrue(TSQLEnv.isDelimitedIdentifier(EDbVendor.dbvmysql, "`t`"));
        TSQLEnv mysql = new TDDLSQLEnv(EDbVendor.dbvmysql, null);
        // In MySQL table names compare case-sensitively while column names do not.
        assertFalse(mysql.compareTable("Orders", "orders"));
        assertTrue(mysql.compareColumn("Id", "id"));
        assertFalse(TSQLEnv.compareIdentifier(EDbVendor.dbvcouchbase, ESQLDataObjectType.dotColumn, "A", "a"));
        assertTrue(TSQLEnv.compareIdentifier(EDbVendor.dbvoracle, dotTable, "emp", "EMP"));
        // Names split on dots: with four parts the database is the second, with two the schema is
        // the first, and the object is always last.
        assertEquals("db", TSQLEnv.getDatabaseName("x.db.s.t"));
        assertEquals("s", TSQLEnv.getSchemaName("s.t"));
        assertEquals("t", TSQLEnv.getObjectName("db.s.t"));
    }

    @Test
    void catalogHoldsWhatIsAdded() {
        TSQLEnv env = new TDDLSQLEnv(EDbVendor.dbvmssql, null);
        TSQLTable orders = env.addTable("db1.sales.orders", false);
        orders.addColumn("id");
        // ID matches the existing id, so no second column is added.
        orders.addColumn("ID");
        // Adding an existing name returns the stored object rather than a new one.
        assertSame(orders, env.addTable("db1.sales.orders", false));
        assertSame(orders, env.searchTable("db1.sales.orders"));
        assertEquals(List.of("orders.id"), env.getColumnsInTable("db1.sales.orders"));
        assertTrue(env.columnInTable("DB1.SALES.ORDERS", "Id"));
        assertTrue(env.addView("db1.sales.v", false).isView());
        env.addFunction("db1.sales.f", false).addReturnColumn("r");
        assertEquals(1, env.searchFunction("db1.sales.f").getReturnColumnList().size());
        assertNotNull(env.addProcedure("db1.sales.p", false));
        assertNotNull(env.addTrigger("db1.sales.tr", false));
        // Each nesting level adds a tab, and sections appear in the order tables, views,
        // procedure, function.
        assertEquals("\ndatabase:db1\n\tschema:sales\n\t\ttables:\n\t\t\torders\n\t\t\t\tid\n\t\tviews:\n\t\t\tv"
                + "\n\t\tprocedure:\n\t\t\tp\n\t\tfunction:\n\t\t\tf", env.toString());
    }

    @Test
    void searchFillsMissingPartsFromDefaultsOrScansAll() {
        TSQLEnv env = new TDDLSQLEnv(EDbVendor.dbvoracle, null);
        TSQLTable emp = env.addTable("emp", false);
        // Missing parts become DEFAULT, and Oracle upper-cases the name.
        assertEquals("DEFAULT.DEFAULT.EMP", emp.getQualifiedName());
        env.addTable("hr.scott.dept", false);
        // While no defaults are set, an empty name part matches whatever is stored there.
        assertSame(emp, env.searchTable("..emp"));
        assertNotNull(env.searchTable(".scott.dept"));
        assertNotNull(env.searchTable("hr..dept"));
        env.setDefaultCatalogName("hr");
        env.setDefaultSchemaName("scott");
        // Once defaults are set, empty parts take them, and no emp exists under hr.scott.
        assertNull(env.searchTable("..emp"));
        assertNotNull(env.searchTable(env.qualifySchemaObjectName("dept")));
        assertNotNull(env.addTable("x", true));
        env.setEnableGetMetadataFromDDL(false);
        // With metadata from DDL disabled, an add with true returns null, whereas the same call
        // above returned a table.
        assertNull(env.addTable("y", true));
    }

    @Test
    void mysqlTableNamesKeepTheirCase() {
        TSQLEnv env = new TDDLSQLEnv(EDbVendor.dbvmysql, null);
        TSQLTable upper = env.addTable("db.s.Orders", false);
        // Differently cased MySQL names make separate tables.
        assertNotSame(upper, env.addTable("db.s.orders", false));
        assertSame(upper, env.searchTable("db.s.Orders"));
    }
}
