/*
 * JUnit tests that parse one SQL text per vendor and check the statement objects built from it:
 * names, lists, linked columns, tables and PL/SQL variable values, plus the error count and
 * message for a broken script. Most tests go through parse, which fails the test on any syntax
 * error and returns the first statement cast to the type the caller assigns it to. Tests that need
 * more than the first statement read the parser field that parse leaves behind.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.oracle.TListaggOverflow;
import evriro.gsqlparser.sqlenv.TDDLSQLEnv;
import evriro.gsqlparser.stmt.*;
import evriro.gsqlparser.stmt.mssql.TMssqlExecute;
import evriro.gsqlparser.stmt.snowflake.TCopyIntoStmt;
import org.junit.jupiter.api.Test;

import java.util.ArrayList;
import java.util.List;

import static evriro.gsqlparser.EDbVendor.*;
import static org.junit.jupiter.api.Assertions.*;

class TGSqlParserTest {

    /**
     * The parser of the last parse call, kept so tests can reach its other statements or its error
     * text.
     */
    private TGSqlParser parser;

    /**
     * The unchecked cast takes effect at the call site, so a wrong expected type fails there with
     * ClassCastException.
     */
    @SuppressWarnings("unchecked")
    private <T extends TCustomSqlStatement> T parse(EDbVendor vendor, String sql) {
        parser = new TGSqlParser(vendor);
        parser.sqltext = sql;
        assertEquals(0, parser.parse(), parser.getErrormessage());
        return (T) parser.sqlstatements.get(0);
    }

    private static List<String> names(Iterable<TObjectName> list) {
        List<String> names = new ArrayList<String>();
        for (TObjectName name : list) names.add(name + (name.getSourceTable() == null ? "" : "@" + name.getSourceTable().getFullName()));
        return names;
    }

    @Test
    void copyLinksColumnsToItsTableAndEnvironment() {
        // The environment is attached before parse so the COPY statement's table and columns are
        // recorded in it; the column list is then expected under DEFAULT.public.orders.
        TDDLSQLEnv env = new TDDLSQLEnv(dbvpostgresql, null);
        parser = new TGSqlParser(dbvpostgresql);
        parser.setSqlEnv(env);
        parser.sqltext = "COPY public.orders (id, amount) FROM '/tmp/o.csv' WITH CSV";
        assertEquals(0, parser.parse());
        TCopyStmt copy = (TCopyStmt) parser.sqlstatements.get(0);
        assertEquals("public.orders", copy.getTargetTable().getFullName());
        assertEquals("'/tmp/o.csv'", copy.getFilename());
        assertEquals(List.of("id@public.orders", "amount@public.orders"), names(copy.getTargetTable().getLinkedColumns()));
        assertEquals(List.of("orders.id", "orders.amount"), env.getColumnsInTable("DEFAULT.public.orders"));
        // The second COPY goes through parse, so it runs without this environment; its query's
        // FROM table is read from the subquery.
        copy = parse(dbvpostgresql, "COPY (SELECT id FROM orders) TO '/tmp/x.csv'");
        assertEquals("orders", copy.getSubQuery().getTables().getTable(0).getFullName());
    }

    @Test
    void createDatabaseInEachDialect() {
        TCreateDatabaseSqlStatement db = parse(dbvmysql, "CREATE DATABASE IF NOT EXISTS shop CHARACTER SET utf8mb4 COLLATE utf8mb4_bin");
        // The IF NOT EXISTS flag is turned into text by concatenation so that all four values
        // compare as one list.
        assertEquals(List.of("shop", "true", "utf8mb4", "utf8mb4_bin"), List.of(db.getDatabaseName().toString(),
                "" + db.isIfNotExists(), db.getCharacterSet().toString(), db.getCollationName().toString()));
        db = parse(dbvhive, "CREATE DATABASE d COMMENT 'c' LOCATION '/x' WITH DBPROPERTIES ('a'='b')");
        // Expects the comment c, the location /x and one name-value property, joined with spaces.
        assertEquals("c /x 1", db.getDatabaseComment() + " " + db.getDbLocation() + " " + db.getDbProperties().getNameValueList().size());
        assertEquals("bob", ((TCreateDatabaseSqlStatement) parse(dbvpostgresql, "CREATE DATABASE d OWNER bob")).getDbOwner().toString());
        assertEquals("sample", ((TCreateDatabaseSqlStatement) parse(dbvdb2, "CREATE DATABASE sample AUTOMATIC STORAGE YES")).getDatabaseName().toString());
        // Here the CREATE DATABASE follows a SELECT, so it is read as statement 1 from the parser
        // field.
        parse(dbvdb2, "SELECT id FROM orders; CREATE DATABASE sample AUTOMATIC STORAGE YES");
        assertEquals("sample", ((TCreateDatabaseSqlStatement) parser.sqlstatements.get(1)).getDatabaseName().toString());
        assertEquals("Sales", ((TCreateDatabaseSqlStatement) parse(dbvmssql, "CREATE DATABASE Sales")).getDatabaseName().toString());
    }

    @Test
    void alterFunctionNamesItsArgumentTypes() {
        TAlterFunctionStmt function = parse(dbvpostgresql, "ALTER FUNCTION calc(integer, text) RENAME TO calc2");
        assertEquals("calc", function.getFunctionName().toString());
        // Argument types are indexed from 0, so index 1 of (integer, text) is text.
        assertEquals("text", function.getArgTypeList().getParameterDeclarationItem(1).getDataType().toString());
        assertEquals(2, function.getArgTypeList().size());
    }

    @Test
    void alterSchemaNamesOldAndNew() {
        TAlterSchemaStmt schema = parse(dbvpostgresql, "ALTER SCHEMA s1, s2 RENAME TO t1, t2");
        // Old and new names come back as two parallel lists, in the written order.
        assertEquals(List.of("s1", "s2"), names(schema.getSchemaNameList()));
        assertEquals(List.of("t1", "t2"), names(schema.getNewSchemaNameList()));
    }

    @Test
    void describeTakesTypeTableDatabaseAndColumn() {
        TDescribeStmt table = parse(dbvhive, "DESCRIBE TABLE t");
        // DESCRIBE TABLE sets both the object type and the table name.
        assertEquals(EDbObjectType.table + " t", table.getDbObjectType() + " " + table.getTableName());
        TDescribeStmt database = parse(dbvhive, "DESC DATABASE d");
        assertEquals("d", database.getDatabaseName().toString());
        // Describing a database leaves the table name null.
        assertNull(database.getTableName());
        TDescribeStmt column = parse(dbvmysql, "DESCRIBE t c");
        // MySQL's form without a type word takes the second name as the column.
        assertEquals("t.c", column.getTableName() + "." + column.getColumnName());
    }

    @Test
    void dropFunctionGivesOneNameOrAList() {
        TDropFunctionStmt one = parse(dbvpostgresql, "DROP FUNCTION f1");
        assertEquals("f1", one.getFunctionName().toString());
        assertNull(one.getFunctionNameList());
        TDropFunctionStmt two = parse(dbvpostgresql, "DROP FUNCTION IF EXISTS f1, f2");
        assertEquals(List.of("f1", "f2"), names(two.getFunctionNameList()));
    }

    @Test
    void execNamesItsParameters() {
        TMssqlExecute exec = parse(dbvmssql, "EXEC dbo.load_orders @day = 1, 'x'");
        TExecParameterList parameters = exec.getParameters();
        assertEquals("dbo.load_orders", exec.getModuleName().toString());
        assertEquals("@day 1", parameters.getExecParameter(0).getParameterName() + " " + parameters.getExecParameter(0).getParameterValue());
        // The positional 'x' has no parameter name.
        assertNull(parameters.getExecParameter(1).getParameterName());
        assertEquals(2, parameters.size());
    }

    @Test
    void callTargetIsTheRoutineCall() {
        TCallStatement call = parse(dbvpostgresql, "CALL refresh_sales(1, 'a')");
        TExpression routine = call.getCallTarget().getExpr();
        // The call target's expression is a function call, and its second argument's plain text is
        // a, without the quotes.
        assertEquals(EExpressionType.function_t, routine.getExpressionType());
        assertEquals("refresh_sales", routine.getFunctionCall().getFunctionName().toString());
        assertEquals("a", routine.getFunctionCall().getArgs().getExpression(1).getPlainText());
    }

    /**
     * Two declarations, two assignments in the body and two handlers, the first naming two
     * exceptions; the label outer opens and closes the block.
     */
    private static final String BLOCK = "<<outer>>\nDECLARE\n  v_tab varchar2(30);\n  v_sql varchar2(200);\nBEGIN\n"
            + "  v_tab := 'emp';\n  v_sql := 'select * from ' || v_tab;\nEXCEPTION\n"
            + "  WHEN no_data_found OR too_many_rows THEN NULL;\n  WHEN others THEN NULL;\nEND outer;";

    /**
     * Lists each variable in the block's scope as name=value text, in scope order.
     */
    private static List<String> variables(TCommonBlock block) {
        List<String> values = new ArrayList<String>();
        for (TVariable v : block.stmtScope.getVariables()) values.add(v.getName() + "=" + v.getVariableStr());
        return values;
    }

    @Test
    void plsqlBlockRecordsAssignedValues() {
        // The same block must parse the same way in both dialects.
        for (EDbVendor vendor : new EDbVendor[]{dbvoracle, dbvpostgresql}) {
            TCommonBlock block = parse(vendor, BLOCK);
            assertEquals("outer outer", block.getLabelName() + " " + block.getEndlabelName());
            assertEquals(2, block.getDeclareStatements().size());
            assertEquals(ESqlStatementType.sst_assignstmt, block.getBodyStatements().get(1).sqlstatementtype);
            assertEquals(2, block.getExceptionClause().getHandlers().size());
            assertEquals(List.of("no_data_found", "too_many_rows"), names(block.getExceptionClause().getHandlers().getExceptionHandler(0).getExceptionNames()));
            // v_sql is evaluated with v_tab already set, so 'select * from ' || v_tab becomes
            // select * from emp.
            assertEquals(List.of("v_tab=emp", "v_sql=select * from emp"), variables(block));
        }
    }

    @Test
    void assignmentToAnUndeclaredNameChangesNoVariable() {
        // w is never declared, so assigning it adds no variable, while v := v || 'b' in the inner
        // block turns the outer v from a into ab.
        TCommonBlock block = parse(dbvoracle, "DECLARE v varchar2(10) := 'a'; BEGIN w := 'x'; IF w THEN NULL; END IF; "
                + "BEGIN v := v || 'b'; END; END;");
        assertEquals(List.of("v=ab"), variables(block));
        assertEquals(4, block.getBodyStatements().size());
    }

    @Test
    void tsqlBlockBodyIsItsNestedStatements() {
        TBlockSqlStatement block = parse(dbvmssql, "BEGIN CREATE TABLE t1 (a int) SELECT a FROM t1; END");
        // In T-SQL the body list is the very object that holds the nested statements, not a copy.
        assertSame(block.getStatements(), block.getBodyStatements());
        assertEquals(2, block.getStatements().size());
        // CREATE TABLE and SELECT are split without a semicolon between them, and the SELECT reads
        // t1.
        assertEquals("t1", block.getStatements().get(1).getTables().getTable(0).getFullName());
    }

    @Test
    void listaggOverflowClause() {
        TSelectSqlStatement select = parse(dbvoracle, "SELECT LISTAGG(ename, ',' ON OVERFLOW TRUNCATE '...' WITH COUNT) "
                + "WITHIN GROUP (ORDER BY ename) FROM emp");
        TListaggOverflow overflow = select.getResultColumnList().getResultColumn(0).getExpr().getFunctionCall().getListaggOverflow();
        assertEquals(TListaggOverflow.ON_OVERFLOW_TRUNCATE, overflow.getOn_overflow_type());
        // The truncation indicator keeps its quotes.
        assertEquals("'...'", overflow.getTruncation_indicator().toString());
        assertTrue(overflow.isWithCount());
        // Only the overflow type is checked for the ERROR form.
        select = parse(dbvoracle, "SELECT LISTAGG(ename, ',' ON OVERFLOW ERROR) WITHIN GROUP (ORDER BY ename) FROM emp");
        assertEquals(TListaggOverflow.ON_OVERFLOW_ERROR, select.getResultColumnList().getResultColumn(0).getExpr()
                .getFunctionCall().getListaggOverflow().getOn_overflow_type());
    }

    @Test
    void tdUnpivotLinksColumnsToItsSource() {
        // The USING strings name the value, unpivot and listed columns, and each one is linked to
        // the ON source.
        String using = " USING VALUE_COLUMNS('amount') UNPIVOT_COLUMN('month') COLUMN_LIST('jan', 'feb')) AS u";
        TTable sales = parse(dbvteradata, "SELECT * FROM TD_UNPIVOT(ON sales" + using).getTables().getTable(0);
        assertEquals(List.of("amount@sales", "month@sales", "jan@sales", "feb@sales"), names(sales.getLinkedColumns()));
        TTable subquery = parse(dbvteradata, "SELECT * FROM TD_UNPIVOT(ON (SELECT * FROM sales)" + using).getTables().getTable(0);
        // With a subquery as the source, the four columns link to the inner query's table instead.
        assertEquals(4, subquery.getSubquery().getTables().getTable(0).getLinkedColumns().size());
    }

    @Test
    void copyIntoTableOrLocation() {
        TCopyIntoStmt stage = parse(dbvsnowflake, "COPY INTO mytable (a, b) FROM @mystage/data/ FILE_FORMAT = (TYPE = CSV)");
        // The stage location splits @mystage/data/ into the stage name @mystage and the path
        // /data/.
        assertEquals(List.of("mytable", "a", "b", "@mystage", "/data/"), List.of(stage.getTableName().toString(),
                stage.getColumnList().getObjectName(0).toString(), stage.getColumnList().getObjectName(1).toString(),
                stage.getStageLocation().getStageName().toString(), stage.getStageLocation().getPath().toString()));
        TCopyIntoStmt query = parse(dbvsnowflake, "COPY INTO mytable FROM (SELECT $1, $2 FROM @mystage)");
        assertEquals(2, query.getSubQuery().getResultColumnList().size());
        TCopyIntoStmt location = parse(dbvsnowflake, "COPY INTO @mystage/out/ FROM mytable");
        // Copying into a stage reverses the roles: mytable is the source and the stage path is
        // /out/.
        assertEquals(TCopyIntoStmt.COPY_INTO_LOCATION, location.getCopyIntoType());
        assertEquals("mytable /out/", location.getTableName() + " " + location.getStageLocation().getPath());
    }

    @Test
    void syntaxErrorsAreCountedAndTheRestIsParsed() {
        parser = new TGSqlParser(dbvoracle);
        // Four statements: the first lacks a table name and the third lacks its source file.
        parser.sqltext = "CREATE TABLE (a int);\nGRANT SELECT ON t TO u;\nCOPY t (a) FROM;\nCREATE TABLE t (a int)";
        // parse returns the number of syntax errors, two here, and does not stop at the first.
        assertEquals(2, parser.parse());
        // Column 14 is the ( right after CREATE TABLE and a space, where the table name was
        // expected.
        assertTrue(parser.getErrormessage().startsWith("syntax error at line 1, column 14 near \"(\""), parser.getErrormessage());
        // Only two statements are kept: the broken first one as sstunknown and the final CREATE
        // TABLE.
        assertEquals(2, parser.sqlstatements.size());
        assertEquals(ESqlStatementType.sstunknown, parser.sqlstatements.get(0).sqlstatementtype);
        assertEquals(ESqlStatementType.sstcreatetable, parser.sqlstatements.get(1).sqlstatementtype);
    }
}
