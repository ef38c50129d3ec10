package evriro.gsqlparser.nodes;

/**
 * Marks the tokens of a statement whose parts are read from the tokens themselves.
 */
public class TStubStmtSqlNode extends TParseTreeNode {
}
