package evriro.gsqlparser.nodes;

/**
 * Walks the parse tree; subclasses override what they need.
 */
public class TParseTreeVisitor {

    public void preVisit(TParseTreeNode node) {
    }

    public void postVisit(TParseTreeNode node) {
    }
}
