/*
 * Feeds SQL scripts to TDDLSQLEnv, calls initSQLEnv, then reads back column lists by
 * database.schema.table name.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import org.junit.jupiter.api.Test;

import java.util.List;

import static org.junit.jupiter.api.Assertions.*;

class TDDLSQLEnvTest {

    @Test
    void sqlServerScriptDefinesTablesAndTableVariables() {
        // USE sales supplies the database; the table variable lands in schema DEFAULT, the table
        // inside BEGIN END is still recorded, and the table constraint adds no column.
        TDDLSQLEnv env = new TDDLSQLEnv(EDbVendor.dbvmssql, "USE sales; CREATE TABLE dbo.orders (id int PRIMARY KEY, "
                + "amount decimal(10,2), CONSTRAINT pk PRIMARY KEY (id)); DECLARE @t TABLE (a int, b varchar(10)); "
                + "BEGIN CREATE TABLE dbo.inner_t (z int) END");
        env.initSQLEnv();
        assertTrue(env.isInit());
        assertEquals(List.of("orders.id", "orders.amount"), env.getColumnsInTable("sales.dbo.orders"));
        assertEquals(List.of("@t.a", "@t.b"), env.getColumnsInTable("sales.DEFAULT.@t"));
        assertEquals(List.of("inner_t.z"), env.getColumnsInTable("sales.dbo.inner_t"));
    }

    @Test
    void functionReturnTableAndStatementsWithoutSemicolons() {
        // Statements end at newlines here, not semicolons.
        TDDLSQLEnv env = new TDDLSQLEnv(EDbVendor.dbvmssql, "CREATE SCHEMA s\nUSE s\n"
                + "CREATE FUNCTION f(@p int) RETURNS @r TABLE (x int, y int) AS BEGIN INSERT INTO @r SELECT 1, 2 RETURN END\n"
                + "CREATE TABLE [My Table] ([Col 1] int)");
        env.initSQLEnv();
        assertEquals(List.of("@r.x", "@r.y"), env.getColumnsInTable("DEFAULT.s.@r"));
        // Brackets are removed and the spaces inside them kept.
        assertEquals(List.of("My Table.Col 1"), env.getColumnsInTable("DEFAULT.s.My Table"));
    }

    @Test
    void oracleNamesAreFoldedAndAScriptWithoutDdlIsNotMarked() {
        TDDLSQLEnv env = new TDDLSQLEnv(EDbVendor.dbvoracle, "CREATE TABLE scott.emp (empno number(4), ename varchar2(10));");
        env.initSQLEnv();
        // Oracle upper-cases unquoted names, and with no database given the first part is DEFAULT.
        assertEquals(List.of("EMP.EMPNO", "EMP.ENAME"), env.getColumnsInTable("DEFAULT.SCOTT.EMP"));
        TDDLSQLEnv none = new TDDLSQLEnv(EDbVendor.dbvoracle, "SELECT 1 FROM dual;");
        none.initSQLEnv();
        // A script with no DDL leaves isInit false.
        assertFalse(none.isInit());
    }
}
