/*
 * Turns a SELECT node into the statement's tables, select list and WHERE condition, parsing each
 * expression against this statement with the clause it came from. A null root returns -1.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TFromTable;
import evriro.gsqlparser.nodes.TResultColumn;
import evriro.gsqlparser.nodes.TResultColumnList;
import evriro.gsqlparser.nodes.TSelectSqlNode;

public class TSelectSqlStatement extends TCustomSqlStatement {

    private TResultColumnList resultColumnList;
    private TExpression whereClause;

    public TSelectSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstselect;
    }

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public TExpression getWhereClause() {
        return whereClause;
    }

    /**
     * Adds the FROM items to the tables, then parses the select list and the condition.
     */
    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TSelectSqlNode node = (TSelectSqlNode) rootNode;
        // FROM items go first so the tables are already registered when the select list and the
        // condition are parsed.
        for (TFromTable fromTable : node.getFromTableList()) {
            analyzeFromTable(fromTable, true);
        }
        resultColumnList = node.getResultColumnList();
        for (TResultColumn column : resultColumnList) {
            // Each result column must carry an expression, which is parsed as part of the select
            // list.
            column.getExpr().doParse(this, ESqlClause.selectList);
        }
        whereClause = node.getWhereCondition();
        // A query without WHERE leaves the condition null and skips its parse.
        if (whereClause != null) {
            whereClause.doParse(this, ESqlClause.where);
        }
        return 0;
    }
}
