package evriro.gsqlparser.nodes;

/**
 * A data type as written, e.g. decimal(10,2); its text is the node's text.
 */
public class TTypeName extends TParseTreeNode {
}
