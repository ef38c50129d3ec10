/*
 * Typed list of expression nodes; a position at or past the end gives null.
 */
package evriro.gsqlparser.nodes;

public class TExpressionList extends TParseTreeNodeList<TExpression> {

    public void addExpression(TExpression expr){
        addElement(expr);
    }

    public TExpression getExpression(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        else {
            return null;
        }
    }

    void addParseTreeNode(Object element){
        addExpression((TExpression) element);
    }

    /**
     * Only the list node is visited; the expressions it holds are not passed to the visitor.
     */
    public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}

}
