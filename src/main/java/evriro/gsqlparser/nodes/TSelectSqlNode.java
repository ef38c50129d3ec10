/*
 * Holds a query's parts as the parser fills them. The select list and FROM list start empty and
 * are filled through their getters; the WHERE condition stays null when absent.
 */
package evriro.gsqlparser.nodes;

import java.util.ArrayList;
import java.util.List;

/**
 * A query: its select list, FROM items (joined items in order) and WHERE condition.
 */
public class TSelectSqlNode extends TParseTreeNode {

    private TResultColumnList resultColumnList = new TResultColumnList();
    /**
     * A plain java.util.List rather than a node list, so it is not itself a parse tree node.
     */
    private List<TFromTable> fromTableList = new ArrayList<TFromTable>();
    private TExpression whereCondition;

    public TResultColumnList getResultColumnList() {
        return resultColumnList;
    }

    public List<TFromTable> getFromTableList() {
        return fromTableList;
    }

    public TExpression getWhereCondition() {
        return whereCondition;
    }

    public void setWhereCondition(TExpression whereCondition) {
        this.whereCondition = whereCondition;
    }
}
