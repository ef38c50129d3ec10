/*
 * Holds the schema names of an ALTER SCHEMA and, for a rename, the new names, both set by init.
 */
package evriro.gsqlparser.nodes;

/**
 * ALTER SCHEMA names [RENAME TO new names] ...
 */
public class TAlterSchemaSqlNode extends TParseTreeNode {

    private TObjectNameList schemaNameList;
    /**
     * Nothing here checks that it matches schemaNameList in count.
     */
    private TObjectNameList newSchemaNameList;

    @Override
    public void init(Object schemaNameList, Object newSchemaNameList) {
        this.schemaNameList = (TObjectNameList) schemaNameList;
        this.newSchemaNameList = (TObjectNameList) newSchemaNameList;
    }

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }

    public TObjectNameList getNewSchemaNameList() {
        return newSchemaNameList;
    }
}
