/*
 * Recursive-descent parser that turns a script into statement objects in two passes. parse()
 * tokenizes sqltext, keeps only solid tokens, and repeatedly calls statement(), whose
 * statementBody dispatches on the first word to one rule per statement kind; most rules build a
 * node tree and attach it as rootNode, and text the parser does not know is skipped to a statement
 * end. Every rule reads the shared cursor (tokens, pos) only through peek, next, accept and
 * expect, and a syntax error is thrown as SyntaxError, caught in the parse loop, counted, and
 * followed by a resynchronising skip. Only after all statements are read does doParse run each
 * one's doParseStatement, with a fresh frame stack whose bottom frame was pushed first.
 */
package evriro.gsqlparser;

import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.compiler.TStackFrame;
import evriro.gsqlparser.nodes.TAlterFunctionSqlNode;
import evriro.gsqlparser.nodes.TAlterSchemaSqlNode;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TColumnDefinition;
import evriro.gsqlparser.nodes.TConstant;
import evriro.gsqlparser.nodes.TConstantList;
import evriro.gsqlparser.nodes.TCopySqlNode;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;
import evriro.gsqlparser.nodes.TDescribeSqlNode;
import evriro.gsqlparser.nodes.TDropFunctionSqlNode;
import evriro.gsqlparser.nodes.TDummy;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TExceptionHandler;
import evriro.gsqlparser.nodes.TExecParameter;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TExpressionCallTarget;
import evriro.gsqlparser.nodes.TExpressionList;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TFunctionCall;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParameterDeclaration;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStageLocation;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.nodes.TTypeName;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;
import evriro.gsqlparser.nodes.oracle.TListaggOverflow;
import evriro.gsqlparser.nodes.snowflake.TCopyIntoNode;
import evriro.gsqlparser.nodes.teradata.TTDUnpivot;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TAlterFunctionStmt;
import evriro.gsqlparser.stmt.TAlterSchemaStmt;
import evriro.gsqlparser.stmt.TAssignStmt;
import evriro.gsqlparser.stmt.TBlockSqlStatement;
import evriro.gsqlparser.stmt.TCallStatement;
import evriro.gsqlparser.stmt.TCommonBlock;
import evriro.gsqlparser.stmt.TCopyStmt;
import evriro.gsqlparser.stmt.TCreateDatabaseSqlStatement;
import evriro.gsqlparser.stmt.TCreateSchemaSqlStatement;
import evriro.gsqlparser.stmt.TCreateTableSqlStatement;
import evriro.gsqlparser.stmt.TDescribeStmt;
import evriro.gsqlparser.stmt.TDropFunctionStmt;
import evriro.gsqlparser.stmt.TSelectSqlStatement;
import evriro.gsqlparser.stmt.TUseDatabase;
import evriro.gsqlparser.stmt.TVarDeclStmt;
import evriro.gsqlparser.stmt.mssql.TMssqlCreateFunction;
import evriro.gsqlparser.stmt.mssql.TMssqlDeclare;
import evriro.gsqlparser.stmt.mssql.TMssqlExecute;
import evriro.gsqlparser.stmt.snowflake.TCopyIntoStmt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * Parses a script: set sqltext, call parse(), read sqlstatements. A statement the parser does not
 * know is kept as an unknown statement, running to ';' (in T-SQL also to the next statement the
 * parser knows), and the rest of the script is still parsed.
 */
public class TGSqlParser {

    /**
     * The script to parse; set it before parse(). A null value is parsed as an empty script,
     * giving no statements and a result of 0.
     */
    public String sqltext;
    /**
     * Replaced by each parse(); holds the top-level statements in source order, and only those
     * that were read without a syntax error.
     */
    public TStatementList sqlstatements;

    private final EDbVendor dbVendor;
    private TSQLEnv sqlEnv;
    /**
     * New on each parse(), with one global frame pushed before any statement's second pass;
     * statements reach it through getFrameStack.
     */
    private Stack<TStackFrame> frameStack;
    /**
     * Only the tokens for which isnonsolidtoken is false, so every peek(k) offset counts solid
     * tokens only.
     */
    private List<TSourceToken> tokens;
    /**
     * Index of the next unread token in tokens; consuming methods move it forward, and error
     * recovery in parse() moves it back.
     */
    private int pos;
    private int errorCount;
    /**
     * One line per error, each ending in a newline; rebuilt by every parse().
     */
    private StringBuilder errormessage = new StringBuilder();

    /**
     * First words that mark a table element as a constraint rather than a column definition;
     * compared with the upper-cased token, so a string literal never matches.
     */
    private static final List<String> CONSTRAINTS = Arrays.asList("CONSTRAINT", "PRIMARY", "UNIQUE", "FOREIGN",
            "CHECK", "INDEX", "KEY", "FULLTEXT", "SPATIAL", "PERIOD", "EXCLUDE");
    /**
     * Words that alias() must not take as a bare alias, so in "FROM t PIVOT (...)" or "count(*)
     * OVER w" the keyword stays for the rule that follows.
     */
    private static final List<String> NOT_ALIASES = Arrays.asList("GO", "OVER", "WITHIN", "FETCH", "OFFSET",
            "QUALIFY", "WINDOW", "FOR", "PIVOT", "UNPIVOT", "NATURAL", "PRINT", "START", "CONNECT", "RETURNING",
            "OPTION", "APPLY");
    /**
     * In T-SQL, where statements need no ';', these words end the skipped tail of a known
     * statement, so "SELECT a FROM t UPDATE t ..." splits into two statements.
     */
    private static final List<String> TSQL_STATEMENTS = Arrays.asList("INSERT", "UPDATE", "DELETE", "MERGE", "SET",
            "IF", "WHILE", "RETURN", "PRINT", "TRUNCATE");

    /**
     * A syntax error, reported with the place where the parser stopped.
     */
    private static class SyntaxError extends RuntimeException {
        SyntaxError(String message) {
            super(message);
        }
    }

    public TGSqlParser(EDbVendor dbVendor) {
        this.dbVendor = dbVendor;
    }

    public EDbVendor getDbVendor() {
        return dbVendor;
    }

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    /**
     * Statements record the tables and columns they name in this environment, e.g. COPY.
     */
    public void setSqlEnv(TSQLEnv sqlEnv) {
        this.sqlEnv = sqlEnv;
    }

    public Stack<TStackFrame> getFrameStack() {
        return frameStack;
    }

    /**
     * One line per syntax error of the last parse, empty when there was none.
     */
    public String getErrormessage() {
        // trim drops the newline after the last message, so a parse without errors yields an empty
        // string.
        return errormessage.toString().trim();
    }

    /**
     * Returns 0, or the number of syntax errors.
     */
    public int parse() {
        // Every piece of state is reset here, so one parser can parse several scripts in turn.
        sqlstatements = new TStatementList();
        errormessage = new StringBuilder();
        errorCount = 0;
        frameStack = new Stack<TStackFrame>();
        // The global frame is pushed before any statement's doParseStatement runs, so the stack is
        // never empty during the second pass.
        new TStackFrame(new TScope(null)).pushStack(frameStack);
        tokens = new ArrayList<TSourceToken>();
        // Filtering into a separate list lets peek(1) look past comments and other non-solid
        // tokens directly to the next real token.
        TSourceTokenList all = TLexer.tokenize(sqltext == null ? "" : sqltext, dbVendor);
        for (int i = 0; i < all.size(); i++) {
            if (!all.get(i).isnonsolidtoken()) tokens.add(all.get(i));
        }
        pos = 0;
        while (!atEnd()) {
            // Empty statements are consumed without producing an object: a lone ';', GO in T-SQL,
            // or '/' in Oracle. In "SELECT 1;;" the second ';' is eaten here.
            if (accept(";") != null || (isTsql() && accept("GO") != null)
                    || (dbVendor == EDbVendor.dbvoracle && accept("/") != null)) {
                continue;
            }
            // Kept so that recovery can restart from the failed statement's first token.
            int start = pos;
            try {
                TCustomSqlStatement stmt = statement();
                // Outside T-SQL a statement must be followed by ';' or the end of input. In
                // Oracle, "SELECT 1 SELECT 2" fails here: the query's tail skip stops at the
                // second SELECT, no ';' follows, and input remains.
                if (accept(";") == null && !atEnd() && !isTsql()) throw error("expected ;");
                // Reached only when no SyntaxError was thrown, so a failed statement is dropped
                // entirely, not kept as an unknown statement.
                sqlstatements.add(stmt);
            } catch (SyntaxError e) {
                errorCount++;
                errormessage.append(e.getMessage()).append('\n');
                // Restarting one token past the statement start means the loop always advances,
                // even when the error was raised at the very first token. The skip that follows
                // stops at ';' or ')' at depth 0; outside T-SQL it stops nowhere else, so in the
                // Oracle example above the rest of the script is lost.
                pos = start + 1;
                skipToStatementEnd(false);
            }
        }
        // The second pass starts only after all statements have been read. Each top-level
        // statement gets a null parent.
        for (int i = 0; i < sqlstatements.size(); i++) {
            doParse(sqlstatements.get(i), null);
        }
        // The number of syntax errors; 0 means every statement was read.
        return errorCount;
    }

    /**
     * A T-SQL block and a T-SQL function have no block node: their statements are parsed here,
     * with the block as parent.
     */
    private void doParse(TCustomSqlStatement stmt, TCustomSqlStatement parent) {
        // The parent is handled before its children, so each nested statement sees a parent whose
        // scope already exists.
        stmt.doParseStatement(parent);
        // Statements gathered by tsqlBlockBody (T-SQL blocks and T-SQL functions) are parsed here,
        // depth first. For example, "BEGIN SELECT 1 BEGIN SELECT 2 END END" parses the inner block
        // with the outer block as its parent, then SELECT 2 with the inner block as its parent.
        if (stmt instanceof TBlockSqlStatement && ((TBlockSqlStatement) stmt).getBlockBody() == null) {
            for (int i = 0; i < stmt.getStatements().size(); i++) {
                doParse(stmt.getStatements().get(i), stmt);
            }
        }
    }

    // ---------------------------------------------------------------- tokens

    private boolean isTsql() {
        // Which vendors count as T-SQL is decided by TLexer.
        return TLexer.isTsql(dbVendor);
    }

    private boolean atEnd() {
        return pos >= tokens.size();
    }

    private TSourceToken peek(int k) {
        // Returns null past the end instead of throwing, so lookahead checks must test for null; a
        // negative k reads back, as peek(-1) does after ESCAPE.
        return pos + k < tokens.size() ? tokens.get(pos + k) : null;
    }

    private TSourceToken peek() {
        return peek(0);
    }

    private TSourceToken next() {
        // The one place that advances through tokens, so no rule can read past the input; it fails
        // with "unexpected end".
        if (atEnd()) throw error("unexpected end");
        return tokens.get(pos++);
    }

    private boolean isAt(int k, String text) {
        TSourceToken t = peek(k);
        // The match ignores case and never succeeds on a string literal, so a quoted 'END' cannot
        // end a block and a quoted 'SELECT' cannot start a query.
        return t != null && t.astext.equalsIgnoreCase(text) && t.tokencode != TSourceToken.SCONST;
    }

    private boolean is(String text) {
        return isAt(0, text);
    }

    private TSourceToken accept(String text) {
        // Consumes only on a match and returns null otherwise, so optional words can be tested and
        // skipped in one call.
        return is(text) ? next() : null;
    }

    private TSourceToken expect(String text) {
        if (!is(text)) throw error("expected " + text);
        return next();
    }

    private SyntaxError error(String expected) {
        TSourceToken t = peek();
        if (t == null) return new SyntaxError("syntax error at end of input: " + expected);
        return new SyntaxError("syntax error at line " + t.lineNo + ", column " + t.columnNo
                + " near \"" + t.astext + "\": " + expected);
    }

    private boolean isName(TSourceToken t) {
        // Only IDENT tokens count as names, so names are never taken from literals, numbers or
        // punctuation.
        return t != null && t.tokencode == TSourceToken.IDENT;
    }

    private TSourceToken expectName() {
        if (!isName(peek())) throw error("expected a name");
        return next();
    }

    private String upper(TSourceToken t) {
        // Maps null and string literals to "", so keyword lists never match them. Locale.ROOT
        // keeps the upper-casing independent of the default locale.
        return t == null || t.tokencode == TSourceToken.SCONST ? "" : t.astext.toUpperCase(Locale.ROOT);
    }

    /**
     * The end token is the last token consumed (pos - 1), so span must be called right after the
     * node's final token has been read.
     */
    private <T extends TParseTreeNode> T span(T node, TSourceToken start) {
        node.setStartToken(start);
        node.setEndToken(tokens.get(pos - 1));
        return node;
    }

    /**
     * Skips to ';' or ')' on this level, or in T-SQL to the next statement the parser knows. The
     * tail of a known statement or query also ends where a new statement begins: in T-SQL at
     * SELECT, INSERT, SET and the like, in a query at a SELECT that no set operator joins.
     */
    private void skipToStatementEnd(boolean tail) {
        // depth rises at '(' and CASE and falls at ')' and END, and stops are tested only at depth
        // 0. So in T-SQL "SET @x = CASE WHEN a THEN 1 END" the END closes the CASE rather than
        // counting as a new statement.
        int depth = 0;
        while (!atEnd()) {
            if (depth == 0) {
                // A ')' at depth 0 belongs to an enclosing construct and is left unread, so a
                // sub-query's caller can still expect(")").
                if (is(";") || is(")") || (isTsql() && startsKnownStatement())) return;
                if (tail && isTsql() && TSQL_STATEMENTS.contains(upper(peek()))) return;
                // A SELECT continues the same query when it directly follows a set operator,
                // DISTINCT or AS. So "... UNION SELECT b" and "CREATE TABLE t AS SELECT ..." are
                // skipped through, while "SELECT a FROM t SELECT b" stops at the second SELECT.
                // pos is at least 1 here because tail skips follow consumed tokens.
                if (tail && is("SELECT") && !Arrays.asList("UNION", "ALL", "INTERSECT", "EXCEPT", "MINUS", "DISTINCT", "AS")
                        .contains(upper(tokens.get(pos - 1)))) return;
            }
            if (is("(") || is("CASE")) {
                depth++;
            } else if ((is(")") || is("END")) && depth > 0) {
                depth--;
            }
            // Every iteration consumes a token, so the loop ends at a stop or at the end of input.
            next();
        }
    }

    /**
     * Must start at '('; it consumes through the matching ')', counting only parenthesis tokens.
     * For "(a, (b), c) x" it stops before x. At end of input, the error names the position of the
     * opening parenthesis.
     */
    private void skipBalanced() {
        TSourceToken open = expect("(");
        int depth = 1;
        while (depth > 0) {
            if (atEnd()) throw error("expected ) to match line " + open.lineNo + ", column " + open.columnNo);
            TSourceToken t = next();
            if (t.astext.equals("(")) depth++;
            if (t.astext.equals(")")) depth--;
        }
    }

    /**
     * Used in T-SQL to end skips at the start of the next statement the parser handles. CREATE
     * counts only before a word that createStatement handles or skips as a modifier, so CREATE
     * INDEX does not stop a skip; a "<<" label also counts.
     */
    private boolean startsKnownStatement() {
        switch (upper(peek())) {
            case "END":
            case "GO":
            case "USE":
            case "DECLARE":
            case "COPY":
            case "CALL":
            case "DESCRIBE":
            case "EXEC":
            case "EXECUTE":
                return true;
            case "BEGIN":
                return isBlockBegin();
            case "CREATE":
                return Arrays.asList("TABLE", "SCHEMA", "DATABASE", "FUNCTION", "OR", "GLOBAL", "LOCAL", "TEMPORARY",
                        "TEMP").contains(upper(peek(1)));
            case "ALTER":
                return isAt(1, "FUNCTION") || isAt(1, "SCHEMA");
            case "DROP":
                return isAt(1, "FUNCTION");
            default:
                return is("<<");
        }
    }

    /**
     * BEGIN of a block, not of a transaction.
     */
    private boolean isBlockBegin() {
        // Excludes transaction and TRY/CATCH forms such as "BEGIN TRAN" and "BEGIN;". A BEGIN at
        // the very end of input is not a block.
        return is("BEGIN") && peek(1) != null && !Arrays.asList(";", "TRAN", "TRANSACTION", "WORK", "ISOLATION",
                "DISTRIBUTED", "TRY", "CATCH").contains(upper(peek(1)));
    }

    private boolean isQueryStartAt(int k) {
        // Any number of opening parentheses may come before SELECT: "((SELECT" is a query start,
        // "(1" is not.
        return isAt(k, "SELECT") || (isAt(k, "(") && isQueryStartAt(k + 1));
    }

    // ---------------------------------------------------------------- statements

    private TCustomSqlStatement withRoot(TCustomSqlStatement stmt, TParseTreeNode rootNode, TSourceToken start) {
        // The root node spans from the given token to the last consumed token, so the statement's
        // last token must already be read.
        stmt.rootNode = span(rootNode, start);
        return stmt;
    }

    /**
     * The start index is remembered so finish spans the statement from its first token, including
     * words a rule consumed before creating its node.
     */
    private TCustomSqlStatement statement() {
        int start = pos;
        return finish(statementBody(), start);
    }

    /**
     * Ties a statement to this parser (its environment and frames) and to its tokens.
     */
    private TCustomSqlStatement finish(TCustomSqlStatement stmt, int start) {
        // Setting gsqlparser is what lets doParseStatement, getSqlEnv and getFrameStack reach this
        // parser. Every statement built through statement() or declaration() gets it here.
        stmt.gsqlparser = this;
        stmt.setStartToken(tokens.get(start));
        stmt.setEndToken(tokens.get(pos - 1));
        return stmt;
    }

    private TCustomSqlStatement statementBody() {
        // Outside T-SQL, a label, DECLARE or block BEGIN opens a PL/SQL-style block. In T-SQL the
        // same DECLARE and BEGIN are routed by the switch below to tsqlDeclare and tsqlBlockBody.
        if (!isTsql() && (is("<<") || is("DECLARE") || isBlockBegin())) return plsqlBlock();
        // The query test comes before the keyword switch so that "(SELECT ...)" is read as a
        // select statement.
        if (isQueryStartAt(0)) {
            TSelectSqlStatement select = new TSelectSqlStatement(dbVendor);
            select.rootNode = selectNode();
            return select;
        }
        // An assignment such as "r.f := 1", recognised by lookahead alone before anything is
        // consumed.
        if (!isTsql() && isAssignment()) return assignment();
        // NULL is a statement only when ';' follows it directly.
        if (!isTsql() && is("NULL") && isAt(1, ";")) {
            next();
            TCustomSqlStatement stmt = new TCustomSqlStatement(dbVendor);
            stmt.sqlstatementtype = ESqlStatementType.sstnull;
            return stmt;
        }
        switch (upper(peek())) {
            case "USE":
                next();
                TUseDatabase use = new TUseDatabase(dbVendor);
                use.rootNode = objectName(EDbObjectType.database);
                return use;
            case "CREATE":
                return createStatement();
            case "DECLARE":
                return tsqlDeclare();
            case "BEGIN":
                if (isBlockBegin()) {
                    TBlockSqlStatement block = new TBlockSqlStatement(dbVendor);
                    tsqlBlockBody(block);
                    return block;
                }
                break;
            case "COPY":
                // "COPY INTO" takes the stage-aware form; any other COPY takes the table/file
                // form.
                return isAt(1, "INTO") ? copyInto() : copy();
            case "ALTER":
                if (isAt(1, "FUNCTION")) return alterFunction();
                if (isAt(1, "SCHEMA")) return alterSchema();
                break;
            case "DESC":
            case "DESCRIBE":
                return describe();
            case "DROP":
                if (isAt(1, "FUNCTION")) return dropFunction();
                break;
            case "EXEC":
            case "EXECUTE":
                // Needs a name right after EXEC. So "EXECUTE IMMEDIATE ..." and "EXEC('...')" fall
                // through to the unknown-statement path.
                if (isName(peek(1)) && !isAt(1, "IMMEDIATE")) return exec();
                break;
            case "CALL":
                return call();
        }
        // The first token is always consumed before skipping, so an unknown statement covers at
        // least one token and the parse loop advances. The result has no rootNode.
        next();
        skipToStatementEnd(false);
        return new TCustomSqlStatement(dbVendor);
    }

    private TCustomSqlStatement createStatement() {
        int start = pos;
        TSourceToken create = expect("CREATE");
        // Modifiers are skipped in any order and number, so "CREATE OR REPLACE TEMP TABLE t"
        // reaches TABLE.
        while (Arrays.asList("OR", "REPLACE", "ALTER", "GLOBAL", "LOCAL", "TEMPORARY", "TEMP", "TRANSIENT",
                "VOLATILE", "MULTISET").contains(upper(peek()))) {
            next();
        }
        if (is("TABLE")) return createTable();
        if (is("DATABASE")) return createDatabase(create);
        if (is("SCHEMA")) {
            next();
            // "CREATE SCHEMA IF NOT EXISTS s" is accepted; the clause is consumed and not
            // recorded.
            skipIfNotExists();
            TCreateSchemaSqlStatement schema = new TCreateSchemaSqlStatement(dbVendor);
            schema.rootNode = objectName(EDbObjectType.schema);
            skipToStatementEnd(true);
            return schema;
        }
        // Functions are parsed only for T-SQL; for other vendors CREATE FUNCTION becomes an
        // unknown statement.
        if (is("FUNCTION") && isTsql()) return tsqlCreateFunction();
        // Rewinding to just after CREATE puts any skipped modifiers back into the unknown
        // statement's skip; its start stays at CREATE through statement().
        pos = start + 1;
        skipToStatementEnd(false);
        return new TCustomSqlStatement(dbVendor);
    }

    private void skipIfNotExists() {
        // An IF must be followed by NOT EXISTS, otherwise a syntax error is thrown.
        if (accept("IF") != null) {
            expect("NOT");
            expect("EXISTS");
        }
    }

    private TCustomSqlStatement createTable() {
        // The root node's span starts at TABLE, while the statement's own span starts at CREATE.
        TSourceToken start = expect("TABLE");
        skipIfNotExists();
        TObjectName tableName = objectName(EDbObjectType.table);
        // Without a column list, as in "CREATE TABLE t AS SELECT ...", the list is empty and the
        // rest is left to the tail skip.
        TTableElementList elements = is("(") ? tableElements() : new TTableElementList();
        skipToStatementEnd(true);
        TCreateTableSqlNode node = new TCreateTableSqlNode();
        node.init(tableName, elements);
        return withRoot(new TCreateTableSqlStatement(dbVendor), node, start);
    }

    /**
     * ( column definitions and table constraints )
     */
    private TTableElementList tableElements() {
        // Each element is either a column definition or a constraint; a constraint element gets no
        // column, and the text after its first word is skipped.
        TSourceToken open = expect("(");
        TTableElementList elements = new TTableElementList();
        do {
            TSourceToken start = peek();
            TTableElement element = new TTableElement();
            if (!CONSTRAINTS.contains(upper(start))) {
                TColumnDefinition column = new TColumnDefinition();
                // The column name is a single IDENT and the type follows at once; anything after
                // the type, such as NOT NULL or DEFAULT, is skipped.
                column.init(new TObjectName(EDbObjectType.column, expectName()), typeName());
                skipToElementEnd();
                element.init(span(column, start));
            }
            // After a column this skip finds ',' or ')' at once. For "PRIMARY KEY (a, b)" it skips
            // the whole element, with the parenthesised group consumed whole so its comma does not
            // end the element.
            skipToElementEnd();
            elements.init(span(element, start));
        } while (accept(",") != null);
        // If input ran out inside the list, the element skip stopped at the end and this expect
        // throws.
        expect(")");
        return span(elements, open);
    }

    private void skipToElementEnd() {
        // Stops before ',' or ')' on this level and consumes parenthesised groups whole, so
        // "DEFAULT f(1, 2)" stays one element.
        while (!atEnd() && !is(",") && !is(")")) {
            if (is("(")) {
                skipBalanced();
            } else {
                next();
            }
        }
    }

    /**
     * A type name as written: name [(arguments)] [%TYPE].
     */
    private TTypeName typeName() {
        // The type's tokens are checked and discarded; the node keeps only the span. "VARCHAR(20)"
        // spans four tokens, and a trailing "% name" form is also covered.
        TSourceToken start = peek();
        objectName(EDbObjectType.unknown);
        if (is("(")) skipBalanced();
        if (accept("%") != null) expectName();
        return span(new TTypeName(), start);
    }

    private TCustomSqlStatement createDatabase(TSourceToken create) {
        TSourceToken database = expect("DATABASE");
        TCreateDatabaseSqlStatement stmt = new TCreateDatabaseSqlStatement(dbVendor);
        // For DB2 only a single name is checked; the node is a stub and the rest is skipped.
        if (dbVendor == EDbVendor.dbvdb2) {
            // the statement finds the name in the tokens
            expectName();
            skipToStatementEnd(true);
            return withRoot(stmt, new TStubStmtSqlNode(), create);
        }
        TCreateDatabaseSqlNode node = new TCreateDatabaseSqlNode();
        node.setDatabase(database);
        // For SQL Server the name is the single token after DATABASE, and all options are skipped.
        if (dbVendor == EDbVendor.dbvmssql) {
            // the statement finds the name after DATABASE in the tokens
            node.setDatabaseName(new TObjectName(EDbObjectType.database, expectName()));
            skipToStatementEnd(true);
            return withRoot(stmt, node, create);
        }
        // Other vendors record IF NOT EXISTS as a flag and then read a possibly multi-part name.
        if (is("IF")) {
            skipIfNotExists();
            stmt.setIfNotExists(true);
        }
        node.setDatabaseName(objectName(EDbObjectType.database));
        // Stops where skipToStatementEnd(false) would stop. Each iteration consumes at least one
        // token: unknown options go one token at a time and parenthesised groups whole.
        while (!atEnd() && !is(";") && !is(")") && !(isTsql() && startsKnownStatement())) {
            // "CHARACTER SET = x" and "CHARSET x" share this branch: the first word is consumed,
            // and SET and '=' are optional.
            if (is("CHARACTER") && isAt(1, "SET") || is("CHARSET")) {
                next();
                accept("SET");
                accept("=");
                node.setCharacterSet(nameOrString());
            } else if (accept("COLLATE") != null) {
                accept("=");
                node.setCollationName(nameOrString());
            } else if (accept("COMMENT") != null) {
                accept("=");
                node.setDatabaseComment(nameOrString());
            } else if (accept("LOCATION") != null) {
                node.setDbLocation(nameOrString());
            } else if (accept("OWNER") != null) {
                accept("=");
                node.setDbOwner(nameOrString());
            } else if (is("WITH") && isAt(1, "DBPROPERTIES")) {
                TSourceToken start = next();
                next();
                expect("(");
                THiveWithDBPropertiesClause properties = new THiveWithDBPropertiesClause();
                properties.init(expressionList());
                expect(")");
                node.setDbProperties(span(properties, start));
            } else if (is("(")) {
                skipBalanced();
            } else {
                next();
            }
        }
        return withRoot(stmt, node, create);
    }

    /**
     * Takes exactly one token, either a string literal or an IDENT; a dotted name is not accepted
     * here.
     */
    private TObjectName nameOrString() {
        TSourceToken t = peek();
        if (t == null || (t.tokencode != TSourceToken.SCONST && !isName(t))) throw error("expected a name or a string");
        return new TObjectName(EDbObjectType.unknown, next());
    }

    private TCustomSqlStatement tsqlCreateFunction() {
        TSourceToken start = expect("FUNCTION");
        // The function statement gets no rootNode; its pieces go through init instead.
        TObjectName functionName = objectName(EDbObjectType.function);
        TParameterDeclarationList parameters = parameterList();
        expect("RETURNS");
        TObjectName returnVariable = null;
        TTableElementList returnDefinitions = null;
        // A return token starting with '@' means "RETURNS @t TABLE (...)", keeping the variable
        // and its columns. A bare TABLE means an inline table result. Anything else is a scalar
        // type, parsed and discarded.
        if (peek() != null && peek().astext.startsWith("@")) {
            returnVariable = new TObjectName(EDbObjectType.variable, next());
            expect("TABLE");
            returnDefinitions = tableElements();
        } else if (accept("TABLE") == null) {
            typeName();
        }
        // Options such as "WITH SCHEMABINDING, ..." must each be a single name; they are not
        // recorded.
        if (accept("WITH") != null) {
            do {
                expectName();
            } while (accept(",") != null);
        }
        accept("AS");
        TMssqlCreateFunction function = new TMssqlCreateFunction(dbVendor);
        function.init(functionName, parameters, returnVariable, returnDefinitions);
        // A BEGIN body is collected into the function's nested statements for doParse; any other
        // body is skipped.
        if (is("BEGIN")) {
            tsqlBlockBody(function);
        } else {
            skipToStatementEnd(false);
        }
        return function;
    }

    /**
     * ( [[mode] name] type [default], ... ), the parentheses optional when empty.
     */
    private TParameterDeclarationList parameterList() {
        // Without '(' the list is empty and has no span. A mode word is dropped only when a name
        // follows it, and a parameter name is taken only when two names stand in a row: "(IN a b,
        // c)" gives parameter a of type b, then an unnamed parameter of type c.
        TParameterDeclarationList parameters = new TParameterDeclarationList();
        TSourceToken open = accept("(");
        if (open == null) return parameters;
        while (!is(")")) {
            TSourceToken start = peek();
            if (Arrays.asList("IN", "OUT", "INOUT", "VARIADIC").contains(upper(start)) && isName(peek(1))) next();
            TObjectName name = isName(peek()) && isName(peek(1)) ? new TObjectName(EDbObjectType.variable, next()) : null;
            TParameterDeclaration parameter = new TParameterDeclaration();
            parameter.init(name, typeName());
            // Defaults and other text after the type are skipped to the next ',' or ')'.
            skipToElementEnd();
            parameters.init(span(parameter, start));
            if (accept(",") == null) break;
        }
        expect(")");
        return span(parameters, open);
    }

    /**
     * BEGIN statements END; the block's body list is its nested statement list.
     */
    private void tsqlBlockBody(TBlockSqlStatement block) {
        expect("BEGIN");
        // The body list and the nested statement list are the same object, so statements added
        // below appear in both, and doParse later parses them with the block as parent.
        block.setBodyStatements(block.getStatements());
        while (!is("END")) {
            if (atEnd()) throw error("expected END");
            // A stray ';' between statements is skipped. Nested statements may themselves be
            // blocks, each consuming its own END.
            if (accept(";") == null) block.getStatements().add(statement());
        }
        next();
    }

    private TCustomSqlStatement tsqlDeclare() {
        // Reads "DECLARE @a INT = 1, @t TABLE (...)"; each variable's span starts at its name.
        TSourceToken start = expect("DECLARE");
        TDeclareVariableList variables = new TDeclareVariableList();
        do {
            TSourceToken variableStart = peek();
            TObjectName name = new TObjectName(EDbObjectType.variable, expectName());
            accept("AS");
            TDeclareVariable variable = new TDeclareVariable();
            if (is("TABLE")) {
                next();
                variable.init(name, tableElements(), null);
            } else {
                TTypeName type = typeName();
                variable.init(name, type, accept("=") != null ? expression() : null);
                // For "DECLARE c CURSOR FOR SELECT ...", the cursor query is skipped to ';' or the
                // next statement the parser knows.
                if (is("FOR")) skipToStatementEnd(false);
            }
            variables.init(span(variable, variableStart));
        } while (accept(",") != null);
        return withRoot(new TMssqlDeclare(dbVendor), variables, start);
    }

    private TCustomSqlStatement copy() {
        // Reads "COPY t (a, b) FROM 'f'" or "COPY (SELECT ...) TO 'f'"; the source is either a
        // query node or a table name, passed on as an Object.
        TSourceToken start = expect("COPY");
        Object source;
        TObjectNameList columns = null;
        if (accept("(") != null) {
            source = selectNode();
            expect(")");
        } else {
            source = objectName(EDbObjectType.table);
            if (is("(")) columns = nameListInParentheses();
        }
        if (accept("FROM") == null && accept("TO") == null) throw error("expected FROM or TO");
        accept("PROGRAM");
        TSourceToken file = peek();
        // The target after FROM/TO (or PROGRAM) must be a string or a name; options after it are
        // skipped.
        if (file == null || (file.tokencode != TSourceToken.SCONST && !isName(file))) throw error("expected a file name");
        next();
        skipToStatementEnd(true);
        TCopySqlNode node = new TCopySqlNode();
        node.init(source, columns, file);
        return withRoot(new TCopyStmt(dbVendor), node, start);
    }

    private TObjectNameList nameListInParentheses() {
        // Only single-part names are allowed inside the parentheses.
        TSourceToken open = expect("(");
        TObjectNameList names = new TObjectNameList();
        do {
            names.addObjectName(new TObjectName(EDbObjectType.column, expectName()));
        } while (accept(",") != null);
        expect(")");
        return span(names, open);
    }

    private TCustomSqlStatement copyInto() {
        TSourceToken start = expect("COPY");
        expect("INTO");
        TCopyIntoNode node = new TCopyIntoNode();
        // An '@' name right after INTO means unloading to a stage from a query or table. Otherwise
        // a table is loaded from a stage, a query, or any single token. init receives the two
        // forms' arguments in different roles.
        if (isStage()) {
            TStageLocation location = stageLocation();
            expect("FROM");
            node.init(TCopyIntoStmt.COPY_INTO_LOCATION, location, null);
            if (accept("(") != null) {
                node.setSubquery(selectNode());
                expect(")");
            } else {
                node.setTableName(objectName(EDbObjectType.table));
            }
        } else {
            TObjectName table = objectName(EDbObjectType.table);
            if (is("(")) node.setTableColumnList(nameListInParentheses());
            expect("FROM");
            Object source;
            if (isStage()) {
                source = stageLocation();
            } else if (accept("(") != null) {
                source = selectNode();
                expect(")");
            } else {
                source = next();
            }
            node.init(TCopyIntoStmt.COPY_INTO_TABLE, table, source);
        }
        node.tableOptions = new ArrayList<TCreateTableOption>();
        // The rest up to ';' becomes options, each a word optionally followed by '=' and one token
        // or a parenthesised group. "FILE_FORMAT = (TYPE = CSV) ON_ERROR = CONTINUE" gives two
        // options. Only ';' or the end of input stops the loop.
        while (!atEnd() && !is(";")) {
            TSourceToken optionStart = next();
            if (accept("=") != null) {
                if (is("(")) {
                    skipBalanced();
                } else {
                    next();
                }
            }
            node.tableOptions.add(span(new TCreateTableOption(), optionStart));
        }
        return withRoot(new TCopyIntoStmt(dbVendor), node, start);
    }

    private boolean isStage() {
        // A stage is recognised by an IDENT whose text starts with '@'.
        return isName(peek()) && peek().astext.startsWith("@");
    }

    private TStageLocation stageLocation() {
        TSourceToken name = next();
        // A path is attached only when the lexer produced a PATH token right after the stage name.
        TSourceToken path = peek() != null && peek().tokencode == TSourceToken.PATH ? next() : null;
        TStageLocation location = new TStageLocation();
        location.init(new TObjectName(EDbObjectType.unknown, name), path);
        return span(location, name);
    }

    private TCustomSqlStatement alterFunction() {
        TSourceToken start = expect("ALTER");
        expect("FUNCTION");
        TObjectName functionName = objectName(EDbObjectType.function);
        // Without '(' the argument list is null, not empty.
        TParameterDeclarationList arguments = is("(") ? parameterList() : null;
        skipToStatementEnd(true);
        TAlterFunctionSqlNode node = new TAlterFunctionSqlNode();
        node.init(functionName, arguments);
        return withRoot(new TAlterFunctionStmt(dbVendor), node, start);
    }

    private TCustomSqlStatement alterSchema() {
        TSourceToken start = expect("ALTER");
        expect("SCHEMA");
        TObjectNameList names = nameList(EDbObjectType.schema);
        TObjectNameList newNames = null;
        // "ALTER SCHEMA a RENAME TO b" fills newNames; other forms leave it null and skip the
        // rest.
        if (is("RENAME") && isAt(1, "TO")) {
            next();
            next();
            newNames = nameList(EDbObjectType.schema);
        }
        skipToStatementEnd(true);
        TAlterSchemaSqlNode node = new TAlterSchemaSqlNode();
        node.init(names, newNames);
        return withRoot(new TAlterSchemaStmt(dbVendor), node, start);
    }

    private TObjectNameList nameList(EDbObjectType type) {
        TSourceToken start = peek();
        TObjectNameList names = new TObjectNameList();
        do {
            names.addObjectName(objectName(type));
        } while (accept(",") != null);
        return span(names, start);
    }

    private TCustomSqlStatement describe() {
        TSourceToken desc = next();
        EDbObjectType type = EDbObjectType.table;
        // An optional kind word matching an EDbObjectType name is taken only when a name follows
        // it; otherwise the type stays table. "DESCRIBE VIEW v" gives view. The loop keeps going
        // after a match, so a second kind word later in enum order also applies, and the last one
        // wins.
        for (EDbObjectType t : EDbObjectType.values()) {
            if (t.name().equalsIgnoreCase(upper(peek())) && isName(peek(1))) {
                type = t;
                next();
            }
        }
        TDescribeSqlNode node = new TDescribeSqlNode();
        node.init(type, objectName(type));
        node.setDescToken(desc);
        // An optional name or string after the object is kept as a column name.
        if (isName(peek()) || (peek() != null && peek().tokencode == TSourceToken.SCONST)) {
            node.setColumnName(new TObjectName(EDbObjectType.column, next()));
        }
        skipToStatementEnd(true);
        return withRoot(new TDescribeStmt(dbVendor), node, desc);
    }

    private TCustomSqlStatement dropFunction() {
        TSourceToken start = expect("DROP");
        expect("FUNCTION");
        skipIfExists();
        TObjectNameList names = new TObjectNameList();
        do {
            names.addObjectName(objectName(EDbObjectType.function));
            // A signature such as "f(int)" is skipped, not recorded.
            if (is("(")) skipBalanced();
        } while (accept(",") != null);
        skipToStatementEnd(true);
        TDropFunctionSqlNode node = new TDropFunctionSqlNode();
        // The node gets the name itself when there is one name. For "DROP FUNCTION f, g" it gets a
        // list spanned from f's first token.
        node.init(names.size() == 1 ? names.getObjectName(0) : span(names, names.getObjectName(0).getStartToken()));
        return withRoot(new TDropFunctionStmt(dbVendor), node, start);
    }

    private void skipIfExists() {
        if (accept("IF") != null) expect("EXISTS");
    }

    private TCustomSqlStatement exec() {
        TSourceToken start = next();
        // "EXEC @rc = p ..." consumes the return variable and '=' without keeping them. peek() is
        // non-null here because statementBody saw a name at this position.
        if (peek().astext.startsWith("@") && isAt(1, "=")) {
            next();
            next();
        }
        TObjectName module = objectName(EDbObjectType.procedure);
        TExecParameterList parameters = new TExecParameterList();
        TSourceToken t = peek();
        // Parameters are read only when the first token looks like a value: a string, a number, an
        // @ token, '-', NULL or DEFAULT. For "EXEC p x" the list stays empty and x is left unread.
        if (t != null && (t.tokencode == TSourceToken.SCONST || t.tokencode == TSourceToken.NUMBER
                || t.astext.startsWith("@") || is("-") || is("NULL") || is("DEFAULT"))) {
            do {
                TSourceToken parameterStart = peek();
                TObjectName name = null;
                if (peek().astext.startsWith("@") && isAt(1, "=")) {
                    name = new TObjectName(EDbObjectType.variable, next());
                    next();
                }
                // DEFAULT is kept as a single constant token rather than parsed as an expression.
                TExpression value = is("DEFAULT") ? constant() : expression();
                // OUTPUT or OUT is consumed and not recorded on the parameter.
                if (accept("OUTPUT") == null) accept("OUT");
                TExecParameter parameter = new TExecParameter();
                parameter.init(name, value);
                parameters.init(span(parameter, parameterStart));
            } while (accept(",") != null);
        }
        TMssqlExecute stmt = new TMssqlExecute(dbVendor);
        stmt.init(module);
        // The root node is the parameter list, spanned from EXEC so that it covers the whole
        // statement even when the list is empty.
        return withRoot(stmt, parameters, start);
    }

    private TCustomSqlStatement call() {
        expect("CALL");
        TSourceToken start = peek();
        // The routine must be followed by '(', since functionCall expects it; the root spans from
        // the routine name, after CALL.
        TExpression routine = functionCall(objectName(EDbObjectType.procedure));
        TExpressionCallTarget target = new TExpressionCallTarget();
        target.init(routine);
        return withRoot(new TCallStatement(dbVendor), target, start);
    }

    // ---------------------------------------------------------------- PL/SQL blocks

    private TCustomSqlStatement plsqlBlock() {
        // Structure: [<<label>>] [DECLARE declarations] BEGIN statements [EXCEPTION handlers] END
        // [label], all held in one block node.
        TSourceToken start = peek();
        TBlockSqlNode node = new TBlockSqlNode();
        if (accept("<<") != null) {
            // A label may be a keyword as well as a name.
            if (!isName(peek()) && !(peek() != null && TLexer.isKeyword(peek()))) throw error("expected a label");
            node.setLabelName(new TObjectName(EDbObjectType.unknown, next()));
            expect(">>");
        }
        if (accept("DECLARE") != null) {
            while (!is("BEGIN")) {
                if (atEnd()) throw error("expected BEGIN");
                node.getDeclareStatements().add(declaration());
                // Every declaration must end with ';' before the next one or BEGIN.
                expect(";");
            }
        }
        expect("BEGIN");
        plsqlStatements(node.getBodyStatements(), "EXCEPTION");
        TSourceToken exception = accept("EXCEPTION");
        if (exception != null) {
            TExceptionClause clause = new TExceptionClause();
            // Each handler reads "WHEN a OR b THEN statements"; its statements run up to the next
            // WHEN or the block's END.
            while (is("WHEN")) {
                TSourceToken when = next();
                TExceptionHandler handler = new TExceptionHandler();
                do {
                    handler.getExceptionNames().addObjectName(objectName(EDbObjectType.unknown));
                } while (accept("OR") != null);
                expect("THEN");
                plsqlStatements(handler.getStatements(), "WHEN");
                clause.getHandlers().addExceptionHandler(span(handler, when));
            }
            node.setExceptionClause(span(clause, exception));
        }
        expect("END");
        // An end label is any name, or a keyword followed directly by ';' or the end of input.
        // "END loop1;" keeps loop1; "END;" keeps none.
        if (isName(peek()) || (peek() != null && TLexer.isKeyword(peek()) && (isAt(1, ";") || peek(1) == null))) {
            node.setEndlabelName(new TObjectName(EDbObjectType.unknown, next()));
        }
        return withRoot(new TCommonBlock(dbVendor), node, start);
    }

    /**
     * Statements, each ending with ';', up to END or the given word.
     */
    private void plsqlStatements(TStatementList statements, String stop) {
        // "END IF", "END LOOP" and "END CASE" do not stop the list. In "IF a THEN x := 1; END
        // IF;", "IF a THEN x := 1" is read as an unknown statement up to ';', and "END IF" as a
        // second one.
        while (!(is("END") && !Arrays.asList("IF", "LOOP", "CASE").contains(upper(peek(1)))) && !is(stop)) {
            if (atEnd()) throw error("expected END");
            statements.add(statement());
            // Every statement in the list must be followed by ';'.
            expect(";");
        }
    }

    /**
     * name [CONSTANT] type [NOT NULL] [:= | DEFAULT value]; other declarations are kept as unknown
     * statements.
     */
    private TCustomSqlStatement declaration() {
        int start = pos;
        TCustomSqlStatement stmt;
        if (isName(peek()) && !Arrays.asList("CURSOR", "TYPE", "SUBTYPE", "PRAGMA").contains(upper(peek()))) {
            TObjectName name = new TObjectName(EDbObjectType.variable, next());
            accept("CONSTANT");
            TTypeName type = typeName();
            if (is("NOT") && isAt(1, "NULL")) {
                next();
                next();
            }
            // Reads "v NUMBER(5) NOT NULL := 0"; CONSTANT and NOT NULL are consumed and not
            // recorded.
            TExpression value = accept(":=") != null || accept("DEFAULT") != null ? expression() : null;
            stmt = new TVarDeclStmt(dbVendor);
            stmt.init(name, type, value);
        } else {
            next();
            skipToStatementEnd(false);
            stmt = new TCustomSqlStatement(dbVendor);
        }
        // Declarations are not built through statement(), so the parser link and the token span
        // are set here.
        return finish(stmt, start);
    }

    private boolean isAssignment() {
        int k = 0;
        while (isName(peek(k)) && isAt(k + 1, ".")) k += 2;
        return isName(peek(k)) && isAt(k + 1, ":=");
    }

    private TCustomSqlStatement assignment() {
        TSourceToken start = peek();
        TExpression left = new TExpression(EExpressionType.simple_object_name_t);
        left.setObjectOperand(objectName(EDbObjectType.variable));
        span(left, start);
        expect(":=");
        TAssignStmt assign = new TAssignStmt(dbVendor);
        assign.init(left, expression());
        return assign;
    }

    // ---------------------------------------------------------------- queries

    private TSelectSqlNode selectNode() {
        // For "(SELECT a) UNION SELECT b", only the inner query's node is returned; the tail skip
        // after ')' absorbs the rest.
        if (accept("(") != null) {
            TSelectSqlNode node = selectNode();
            expect(")");
            skipToStatementEnd(true);
            return node;
        }
        TSelectSqlNode node = new TSelectSqlNode();
        TSourceToken start = expect("SELECT");
        // DISTINCT or ALL is consumed and not recorded.
        if (accept("DISTINCT") == null) accept("ALL");
        // Accepts "TOP n" or "TOP (n)", optionally with PERCENT; the value is not recorded.
        if (accept("TOP") != null) {
            if (is("(")) {
                skipBalanced();
            } else {
                next();
            }
            accept("PERCENT");
        }
        do {
            TExpression expr = expression();
            TObjectName alias = alias();
            TResultColumn column = new TResultColumn(expr, alias);
            node.getResultColumnList().init(span(column, expr.getStartToken()));
        } while (accept(",") != null);
        // In "SELECT ... INTO v, w FROM", the target list is read and discarded.
        if (accept("INTO") != null) nameList(EDbObjectType.variable);
        if (accept("FROM") != null) {
            node.getFromTableList().add(fromItem());
            while (true) {
                if (accept(",") != null) {
                    node.getFromTableList().add(fromItem());
                } else if (Arrays.asList("JOIN", "INNER", "LEFT", "RIGHT", "FULL", "CROSS", "NATURAL").contains(upper(peek()))) {
                    while (accept("JOIN") == null) next();
                    TFromTable joined = fromItem();
                    // An ON condition is stored on the joined item; a USING list is skipped.
                    if (accept("ON") != null) {
                        joined.setJoinCondition(expression());
                    } else if (accept("USING") != null) {
                        skipBalanced();
                    }
                    node.getFromTableList().add(joined);
                } else {
                    break;
                }
            }
        }
        if (accept("WHERE") != null) node.setWhereCondition(expression());
        // GROUP BY, ORDER BY and the rest are skipped; inside a sub-query the skip stops at the
        // closing ')'.
        skipToStatementEnd(true);
        return span(node, start);
    }

    private TObjectName alias() {
        // After AS, a name or a string is taken. A bare alias must be an IDENT outside NOT_ALIASES
        // that does not start with '@'.
        if (accept("AS") != null) return nameOrString();
        TSourceToken t = peek();
        if (isName(t) && !NOT_ALIASES.contains(upper(t)) && !t.astext.startsWith("@")) {
            return new TObjectName(EDbObjectType.unknown, next());
        }
        return null;
    }

    private TFromTable fromItem() {
        TSourceToken start = peek();
        TFromTable fromTable = new TFromTable();
        if (is("(")) {
            // A '(' in FROM must open a query, so "(t1 JOIN t2)" is a syntax error.
            if (!isQueryStartAt(1)) throw error("expected a query");
            next();
            fromTable.init(selectNode());
            expect(")");
        } else if (is("TD_UNPIVOT") && isAt(1, "(")) {
            fromTable.init(tdUnpivot());
        } else {
            fromTable.init(objectName(EDbObjectType.table));
            // Arguments after a table name, as in a table function, are skipped; so is a PATH
            // token right after the name.
            if (is("(")) skipBalanced();
            if (peek() != null && peek().tokencode == TSourceToken.PATH) next();
        }
        fromTable.setAliasName(alias());
        return span(fromTable, start);
    }

    /**
     * TD_UNPIVOT(ON table|(query) USING VALUE_COLUMNS(...) UNPIVOT_COLUMN(...) COLUMN_LIST(...)
     * [COLUMN_ALIAS_LIST(...)])
     */
    private TTDUnpivot tdUnpivot() {
        TSourceToken start = next();
        expect("(");
        expect("ON");
        TSourceToken onStart = peek();
        TFromTable on = new TFromTable();
        if (accept("(") != null) {
            on.init(selectNode());
            expect(")");
        } else {
            on.init(objectName(EDbObjectType.table));
        }
        span(on, onStart);
        expect("USING");
        TConstantList valueColumns = null, unpivotColumn = null, columnList = null, columnAliasList = null;
        // Parameters may come in any order. Each takes a list of string or number constants; an
        // unknown parameter name is read and ignored, and a repeated one replaces the earlier
        // list.
        while (!is(")")) {
            String parameter = upper(expectName());
            TSourceToken open = expect("(");
            TConstantList constants = new TConstantList();
            do {
                TSourceToken t = peek();
                if (t == null || (t.tokencode != TSourceToken.SCONST && t.tokencode != TSourceToken.NUMBER)) {
                    throw error("expected a constant");
                }
                constants.addConstant(new TConstant(next()));
            } while (accept(",") != null);
            expect(")");
            span(constants, open);
            if (parameter.equals("VALUE_COLUMNS")) valueColumns = constants;
            if (parameter.equals("UNPIVOT_COLUMN")) unpivotColumn = constants;
            if (parameter.equals("COLUMN_LIST")) columnList = constants;
            if (parameter.equals("COLUMN_ALIAS_LIST")) columnAliasList = constants;
        }
        // The three required lists must all be present; COLUMN_ALIAS_LIST is optional and selects
        // the longer init.
        if (valueColumns == null || unpivotColumn == null || columnList == null) {
            throw error("expected VALUE_COLUMNS, UNPIVOT_COLUMN and COLUMN_LIST");
        }
        expect(")");
        TTDUnpivot unpivot = new TTDUnpivot();
        if (columnAliasList == null) {
            unpivot.init(on, valueColumns, unpivotColumn, columnList);
        } else {
            unpivot.init(on, valueColumns, unpivotColumn, columnList, columnAliasList);
        }
        return span(unpivot, start);
    }

    /**
     * name [. name ...], a part may be * (t.*).
     */
    private TObjectName objectName(EDbObjectType type) {
        TObjectName name = new TObjectName();
        name.setDbObjectType(type);
        // The first part must be an IDENT. A '.' is consumed only when a name or '*' follows, so
        // "db.s.t" gives three parts and "t.*" two.
        name.appendPart(expectName());
        while (is(".") && (isName(peek(1)) || isAt(1, "*"))) {
            next();
            name.appendPart(next());
        }
        return name;
    }

    // ---------------------------------------------------------------- expressions

    private TExpressionList expressionList() {
        TSourceToken start = peek();
        TExpressionList list = new TExpressionList();
        do {
            list.addExpression(expression());
        } while (accept(",") != null);
        return span(list, start);
    }

    private TExpression expression() {
        // Precedence from loosest to tightest: OR, AND, NOT, predicate, additive, term, factor,
        // primary; binary levels are left-associative. "a OR b AND c" becomes OR(a, AND(b, c)).
        TExpression left = andExpression();
        while (is("OR")) {
            left = binary(EExpressionType.logical_t, left, next(), andExpression());
        }
        return left;
    }

    private TExpression andExpression() {
        TExpression left = notExpression();
        while (is("AND")) {
            left = binary(EExpressionType.logical_t, left, next(), notExpression());
        }
        return left;
    }

    private TExpression notExpression() {
        if (is("NOT")) {
            TSourceToken not = next();
            // NOT applies to another NOT expression, so "NOT NOT x" nests.
            return unary(EExpressionType.logical_t, not, notExpression());
        }
        return predicate();
    }

    private TExpression binary(EExpressionType type, TExpression left, TSourceToken operator, TExpression right) {
        TExpression e = new TExpression(type);
        e.setLeftOperand(left);
        e.setOperatorToken(operator);
        e.setRightOperand(right);
        // The span runs from the left operand's first token to the last token consumed, which is
        // the end of the right operand.
        return span(e, left.getStartToken());
    }

    private TExpression unary(EExpressionType type, TSourceToken operator, TExpression operand) {
        TExpression e = new TExpression(type);
        e.setOperatorToken(operator);
        // A unary operand is stored as the left operand.
        e.setLeftOperand(operand);
        return span(e, operator);
    }

    /**
     * Comparisons, IS [NOT] NULL, [NOT] IN / LIKE / BETWEEN.
     */
    private TExpression predicate() {
        TExpression left = additive();
        // A predicate takes at most one comparison operator; in "a = b = c" the second '=' is left
        // for the caller.
        if (Arrays.asList("=", "<>", "!=", "<", ">", "<=", ">=").contains(upper(peek()))) {
            return binary(EExpressionType.comparison_t, left, next(), additive());
        }
        // IS [NOT] NULL gets IS as its operator and no right operand; the NOT is not recorded.
        if (is("IS")) {
            TSourceToken is = next();
            accept("NOT");
            expect("NULL");
            TExpression e = new TExpression(EExpressionType.comparison_t);
            e.setLeftOperand(left);
            e.setOperatorToken(is);
            return span(e, left.getStartToken());
        }
        // A NOT is consumed here only before IN, LIKE or BETWEEN, and is not stored, so "a NOT IN
        // (1, 2)" builds the same tree as "a IN (1, 2)".
        boolean not = is("NOT") && Arrays.asList("IN", "LIKE", "BETWEEN").contains(upper(peek(1)));
        if (not) next();
        if (is("IN")) {
            TSourceToken in = next();
            TSourceToken open = peek();
            TExpression right;
            // "IN (SELECT ...)" becomes a sub-query expression through primary; otherwise the
            // parenthesised values become a list expression.
            if (isQueryStartAt(0)) {
                right = primary();
            } else {
                expect("(");
                right = new TExpression(EExpressionType.list_t);
                right.setExprList(expressionList());
                expect(")");
                span(right, open);
            }
            return binary(EExpressionType.comparison_t, left, in, right);
        }
        if (is("LIKE")) {
            TExpression e = binary(EExpressionType.comparison_t, left, next(), additive());
            // An ESCAPE clause wraps the LIKE expression as the left operand of a second
            // comparison, with ESCAPE (the token just consumed) as its operator.
            if (accept("ESCAPE") != null) e = binary(EExpressionType.comparison_t, e, peek(-1), additive());
            return e;
        }
        if (is("BETWEEN")) {
            TSourceToken between = next();
            TExpression range = new TExpression(EExpressionType.list_t);
            TSourceToken start = peek();
            TExpressionList bounds = new TExpressionList();
            bounds.addExpression(additive());
            // The bounds are additive expressions, so this AND is consumed here and not by
            // andExpression: "a BETWEEN 1 AND 2 AND b" becomes AND(BETWEEN(a, [1, 2]), b).
            expect("AND");
            bounds.addExpression(additive());
            range.setExprList(span(bounds, start));
            return binary(EExpressionType.comparison_t, left, between, span(range, start));
        }
        if (not) throw error("expected IN, LIKE or BETWEEN");
        return left;
    }

    private TExpression additive() {
        TExpression left = term();
        // '||' and '+'/'-' share one level, so "a || b + c" groups as (a || b) + c; '||' is tagged
        // as concatenation.
        while (is("+") || is("-") || is("||")) {
            TSourceToken operator = next();
            EExpressionType type = operator.astext.equals("||") ? EExpressionType.concatenate_t : EExpressionType.arithmetic_t;
            left = binary(type, left, operator, term());
        }
        return left;
    }

    private TExpression term() {
        TExpression left = factor();
        while (is("*") || is("/") || is("%")) {
            left = binary(EExpressionType.arithmetic_t, left, next(), factor());
        }
        return left;
    }

    private TExpression factor() {
        // Prefix signs nest, so "- -x" gives two unary nodes.
        if (is("-") || is("+") || is("~")) {
            TSourceToken sign = next();
            return unary(EExpressionType.unary_t, sign, factor());
        }
        TExpression e = primary();
        // "x::int" keeps x's node and type: the cast type is parsed and discarded, and the span is
        // only stretched to cover it.
        while (accept("::") != null) {
            typeName();
            span(e, e.getStartToken());
        }
        return e;
    }

    private TExpression constant() {
        // Takes any single token as a constant; callers check the token kind first.
        TSourceToken t = next();
        TExpression e = new TExpression(EExpressionType.simple_constant_t);
        e.setConstantOperand(new TConstant(t));
        return span(e, t);
    }

    private TExpression primary() {
        TSourceToken t = peek();
        if (t == null) throw error("expected an expression");
        if (t.tokencode == TSourceToken.SCONST || t.tokencode == TSourceToken.NUMBER || is("NULL")) return constant();
        if (is("(")) {
            next();
            TExpression e;
            // "(SELECT ...)" gives a sub-query, "(a, b)" a list, and "(a)" a parenthesis node.
            if (isQueryStartAt(0)) {
                e = new TExpression(EExpressionType.subquery_t);
                e.setSubQueryNode(selectNode());
            } else {
                TExpression inner = expression();
                if (is(",")) {
                    TExpressionList list = new TExpressionList();
                    list.addExpression(inner);
                    while (accept(",") != null) list.addExpression(expression());
                    e = new TExpression(EExpressionType.list_t);
                    e.setExprList(span(list, inner.getStartToken()));
                } else {
                    e = new TExpression(EExpressionType.parenthesis_t);
                    e.setLeftOperand(inner);
                }
            }
            expect(")");
            return span(e, t);
        }
        if (is("EXISTS")) {
            next();
            expect("(");
            TExpression e = new TExpression(EExpressionType.exists_t);
            e.setSubQueryNode(selectNode());
            expect(")");
            return span(e, t);
        }
        if (is("CASE")) {
            next();
            TExpressionList parts = new TExpressionList();
            // Parts form one flat list: an optional operand, then each WHEN value and THEN result,
            // then ELSE. "CASE x WHEN 1 THEN 'a' ELSE 'b' END" gives [x, 1, 'a', 'b'].
            if (!is("WHEN")) parts.addExpression(expression());
            while (accept("WHEN") != null) {
                parts.addExpression(expression());
                expect("THEN");
                parts.addExpression(expression());
            }
            if (accept("ELSE") != null) parts.addExpression(expression());
            expect("END");
            TExpression e = new TExpression(EExpressionType.case_t);
            e.setExprList(span(parts, t));
            return span(e, t);
        }
        TObjectName name;
        // '*' becomes a column name, as in "SELECT *".
        if (is("*")) {
            name = new TObjectName(EDbObjectType.column, next());
        } else if ((is("LEFT") || is("RIGHT") || is("IF")) && isAt(1, "(")) {
            name = new TObjectName(EDbObjectType.function, next());
        } else if (isName(t)) {
            name = objectName(EDbObjectType.column);
        } else {
            throw error("expected an expression");
        }
        // Any name followed by '(' becomes a function call, and its object type is changed to
        // function.
        if (is("(")) {
            name.setDbObjectType(EDbObjectType.function);
            return functionCall(name);
        }
        TExpression e = new TExpression(EExpressionType.simple_object_name_t);
        e.setObjectOperand(name);
        return span(e, t);
    }

    /**
     * name ( [DISTINCT] arguments [ON OVERFLOW ...] ) [WITHIN GROUP (...)] [OVER (...)]. Argument
     * forms other than expressions (CAST(x AS t), ORDER BY in an aggregate) are skipped.
     */
    private TExpression functionCall(TObjectName name) {
        TFunctionCall call = new TFunctionCall(name);
        expect("(");
        if (!is(")")) {
            // After each argument, any leftover up to ',' or ')' is skipped: "CAST(x AS INT)"
            // keeps x as its only argument.
            if (accept("DISTINCT") == null) accept("ALL");
            do {
                call.getArgs().addExpression(expression());
                if (is("ON") && isAt(1, "OVERFLOW")) {
                    call.setListaggOverflow(listaggOverflow());
                } else {
                    skipToElementEnd();
                }
            } while (accept(",") != null);
        }
        expect(")");
        // WITHIN GROUP (...) and OVER (...) or OVER w are consumed without being recorded.
        if (is("WITHIN") && isAt(1, "GROUP")) {
            next();
            next();
            skipBalanced();
        }
        if (accept("OVER") != null) {
            if (is("(")) {
                skipBalanced();
            } else {
                expectName();
            }
        }
        // Both the call and its wrapping expression span from the function name to ')'.
        span(call, name.getStartToken());
        TExpression e = new TExpression(EExpressionType.function_t);
        e.setFunctionCall(call);
        return span(e, name.getStartToken());
    }

    /**
     * ON OVERFLOW ERROR | ON OVERFLOW TRUNCATE ['indicator'] [WITH|WITHOUT COUNT]
     */
    private TListaggOverflow listaggOverflow() {
        TSourceToken start = expect("ON");
        expect("OVERFLOW");
        TListaggOverflow overflow = new TListaggOverflow();
        if (accept("ERROR") != null) {
            overflow.setOn_overflow_type(TListaggOverflow.ON_OVERFLOW_ERROR);
        } else {
            expect("TRUNCATE");
            overflow.setOn_overflow_type(TListaggOverflow.ON_OVERFLOW_TRUNCATE);
            // A string right after TRUNCATE is kept as the truncation indicator; WITH or WITHOUT
            // must be followed by COUNT.
            if (peek() != null && peek().tokencode == TSourceToken.SCONST) overflow.setTruncation_indicator(constant());
            if (is("WITH") || is("WITHOUT")) {
                TDummy count = new TDummy(next());
                expect("COUNT");
                overflow.setWithCount(count);
            }
        }
        return span(overflow, start);
    }
}
