package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;

/**
 * A node of the parse tree, spanning the tokens from its start token to its end token.
 */
public class TParseTreeNode {

    private TSourceToken startToken;
    private TSourceToken endToken;

    public TSourceToken getStartToken() {
        return startToken;
    }

    public TSourceToken getEndToken() {
        return endToken;
    }

    public void setStartToken(TSourceToken startToken) {
        this.startToken = startToken;
    }

    public void setEndToken(TSourceToken endToken) {
        this.endToken = endToken;
    }

    public void init(Object arg1) {
    }

    public void init(Object arg1, Object arg2) {
    }

    public void init(Object arg1, Object arg2, Object arg3) {
    }

    public void init(Object arg1, Object arg2, Object arg3, Object arg4) {
    }

    public void init(Object arg1, Object arg2, Object arg3, Object arg4, Object arg5) {
    }

    /**
     * Resolves what the node refers to once its statement is known. Leaf nodes have nothing to do.
     */
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    /**
     * The source text from the start token to the end token, white space included.
     */
    @Override
    public String toString() {
        if (startToken == null || endToken == null) return null;
        StringBuilder text = new StringBuilder();
        for (int i = startToken.posinlist; i <= endToken.posinlist; i++) {
            text.append(startToken.container.get(i).astext);
        }
        return text.toString();
    }
}
