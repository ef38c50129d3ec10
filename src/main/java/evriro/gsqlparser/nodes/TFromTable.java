package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.nodes.teradata.TTDUnpivot;

/**
 * An item of a FROM clause: a table name, a sub-query or a TD_UNPIVOT, with its alias and, for a
 * joined item, the join condition.
 */
public class TFromTable extends TParseTreeNode {

    private ETableSource fromtableType;
    private TObjectName tableName;
    private TSelectSqlNode subQueryNode;
    private TTDUnpivot tdUnpivot;
    private TObjectName aliasName;
    private TExpression joinCondition;

    /**
     * source is a TObjectName, a TSelectSqlNode or a TTDUnpivot.
     */
    @Override
    public void init(Object source) {
        if (source instanceof TObjectName) {
            fromtableType = ETableSource.objectname;
            tableName = (TObjectName) source;
        } else if (source instanceof TSelectSqlNode) {
            fromtableType = ETableSource.subquery;
            subQueryNode = (TSelectSqlNode) source;
        } else if (source instanceof TTDUnpivot) {
            fromtableType = ETableSource.td_unpivot;
            tdUnpivot = (TTDUnpivot) source;
        }
    }

    public ETableSource getFromtableType() {
        return fromtableType;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TSelectSqlNode getSubQueryNode() {
        return subQueryNode;
    }

    public TTDUnpivot getTdUnpivot() {
        return tdUnpivot;
    }

    public TObjectName getAliasName() {
        return aliasName;
    }

    public void setAliasName(TObjectName aliasName) {
        this.aliasName = aliasName;
    }

    public TExpression getJoinCondition() {
        return joinCondition;
    }

    public void setJoinCondition(TExpression joinCondition) {
        this.joinCondition = joinCondition;
    }
}
