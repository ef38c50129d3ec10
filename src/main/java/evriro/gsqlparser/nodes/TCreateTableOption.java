package evriro.gsqlparser.nodes;

/**
 * One option written after a statement's main clauses, e.g. FILE_FORMAT = (TYPE = CSV).
 */
public class TCreateTableOption extends TParseTreeNode {
}
