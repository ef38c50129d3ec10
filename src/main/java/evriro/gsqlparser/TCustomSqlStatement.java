package evriro.gsqlparser;

import evriro.gsqlparser.compiler.TScope;
import evriro.gsqlparser.compiler.TStackFrame;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableList;
import evriro.gsqlparser.sqlenv.TSQLEnv;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.Stack;

/**
 * A statement. The parser builds its rootNode; doParseStatement then reads the node, resolves
 * tables and parses nested statements with this statement as their parent. A statement the parser
 * does not know is a plain TCustomSqlStatement of type sstunknown.
 */
public class TCustomSqlStatement extends TParseTreeNode {

    public EDbVendor dbvendor;
    public ESqlStatementType sqlstatementtype = ESqlStatementType.sstunknown;
    public TParseTreeNode rootNode;
    public TTableList tables = new TTableList();
    public TScope stmtScope;

    TGSqlParser gsqlparser;
    private TCustomSqlStatement parentStmt;
    private TStatementList statements;
    private TTable targetTable;

    public TCustomSqlStatement(EDbVendor dbvendor) {
        this.dbvendor = dbvendor;
    }

    /**
     * Takes the parser from the parent when it has none (statements built while another is parsed)
     * and creates the statement's scope.
     */
    public int doParseStatement(TCustomSqlStatement psql) {
        parentStmt = psql;
        if (gsqlparser == null && psql != null) gsqlparser = psql.gsqlparser;
        if (getStartToken() == null && rootNode != null) {
            setStartToken(rootNode.getStartToken());
            setEndToken(rootNode.getEndToken());
        }
        stmtScope = new TScope(this);
        return 0;
    }

    public TCustomSqlStatement getParentStmt() {
        return parentStmt;
    }

    public TTableList getTables() {
        return tables;
    }

    /**
     * Statements nested in this one, e.g. those of a block; never null.
     */
    public TStatementList getStatements() {
        if (statements == null) statements = new TStatementList();
        return statements;
    }

    public TTable getTargetTable() {
        return targetTable;
    }

    public void setTargetTable(TTable targetTable) {
        this.targetTable = targetTable;
    }

    /**
     * The environment given to the parser with setSqlEnv, or null.
     */
    public TSQLEnv getSqlEnv() {
        return gsqlparser == null ? null : gsqlparser.getSqlEnv();
    }

    /**
     * The parser's stack of frames; its bottom frame is the global one.
     */
    public Stack<TStackFrame> getFrameStack() {
        return gsqlparser == null ? null : gsqlparser.getFrameStack();
    }

    public TObjectName getLabelName() {
        return null;
    }

    public TObjectName getEndlabelName() {
        return null;
    }

    /**
     * Builds the table of a FROM item: a named table, a sub-query parsed with this statement as its
     * parent, or a TD_UNPIVOT whose node is parsed here (adding its source table first).
     */
    public TTable analyzeFromTable(TFromTable fromTable, boolean addToTables) {
        TTable table = new TTable();
        table.setTableType(fromTable.getFromtableType());
        table.setAliasName(fromTable.getAliasName());
        table.setStartToken(fromTable.getStartToken());
        table.setEndToken(fromTable.getEndToken());
        switch (fromTable.getFromtableType()) {
            case objectname:
                table.setTableName(fromTable.getTableName());
                break;
            case subquery:
                TSelectSqlStatement subquery = new TSelectSqlStatement(dbvendor);
                subquery.rootNode = fromTable.getSubQueryNode();
                subquery.doParseStatement(this);
                table.setSubquery(subquery);
                break;
            case td_unpivot:
                fromTable.getTdUnpivot().doParse(this, ESqlClause.from);
                break;
        }
        if (fromTable.getJoinCondition() != null) fromTable.getJoinCondition().doParse(this, ESqlClause.join);
        if (addToTables) tables.addTable(table);
        return table;
    }
}
