/*
 * Wraps the single token of a literal and makes it both start and end token, so the node spans
 * exactly that token.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * A literal: a string, a number or NULL.
 */
public class TConstant extends TParseTreeNode {

    private TSourceToken valueToken;

    public TConstant(TSourceToken valueToken) {
        this.valueToken = valueToken;
        setStartToken(valueToken);
        setEndToken(valueToken);
    }

    public TSourceToken getValueToken() {
        return valueToken;
    }
}
