package evriro.gsqlparser.nodes;

/**
 * One item of a select list and its alias, if any.
 */
public class TResultColumn extends TParseTreeNode {

    private TExpression expr;
    private TObjectName aliasName;

    public TResultColumn(TExpression expr, TObjectName aliasName) {
        this.expr = expr;
        this.aliasName = aliasName;
    }

    public TExpression getExpr() {
        return expr;
    }

    public TObjectName getAliasName() {
        return aliasName;
    }
}
