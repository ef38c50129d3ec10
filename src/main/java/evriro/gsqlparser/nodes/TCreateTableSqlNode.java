/*
 * Stores the table name and element list passed to init by casting each argument; an argument of
 * another type throws ClassCastException, and null stays null.
 */
package evriro.gsqlparser.nodes;

/**
 * CREATE TABLE name (table elements)
 */
public class TCreateTableSqlNode extends TParseTreeNode {

    private TObjectName tableName;
    private TTableElementList tableElementList;

    @Override
    public void init(Object tableName, Object tableElementList) {
        this.tableName = (TObjectName) tableName;
        this.tableElementList = (TTableElementList) tableElementList;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TTableElementList getTableElementList() {
        return tableElementList;
    }
}
