package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;

/**
 * COPY table [(columns)] FROM|TO file, or COPY (query) TO file.
 */
public class TCopySqlNode extends TParseTreeNode {

    private TObjectName tablename;
    private TObjectNameList columnList;
    private TSelectSqlNode subQueryNode;
    private TSourceToken filename;

    /**
     * source is the table name or the query node; columns may be null.
     */
    @Override
    public void init(Object source, Object columnList, Object filename) {
        if (source instanceof TSelectSqlNode) {
            subQueryNode = (TSelectSqlNode) source;
        } else {
            tablename = (TObjectName) source;
        }
        this.columnList = (TObjectNameList) columnList;
        this.filename = (TSourceToken) filename;
    }

    public TObjectName getTablename() {
        return tablename;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TSelectSqlNode getSubQueryNode() {
        return subQueryNode;
    }

    public TSourceToken getFilename() {
        return filename;
    }
}
