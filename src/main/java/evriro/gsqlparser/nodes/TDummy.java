package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * Carries a single keyword token to a node's setter.
 */
public class TDummy extends TParseTreeNode {

    public TSourceToken st1;

    public TDummy(TSourceToken st1) {
        this.st1 = st1;
        setStartToken(st1);
        setEndToken(st1);
    }
}
