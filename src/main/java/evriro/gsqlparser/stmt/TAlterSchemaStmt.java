/*
 * Represents an ALTER SCHEMA statement. doParseStatement copies its schema names and new names
 * from the parsed node. accept and acceptChildren visit only the statement itself.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterSchemaSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterSchemaStmt extends TCustomSqlStatement {
    private TObjectNameList schemaNameList;
    private TObjectNameList newSchemaNameList;

    /**
     * Returns the first entry of the schema list, so doParseStatement must first have run with a
     * root node; before that the list is null.
     */
    public TObjectName getSchemaName() {
        return schemaNameList.getObjectName(0);
    }

    public TObjectNameList getNewSchemaNameList() {
        return newSchemaNameList;
    }

    public TObjectNameList getSchemaNameList() {
        return schemaNameList;
    }

    public TAlterSchemaStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstAlterSchema;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a parse node the method returns -1 and leaves both lists null.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        TAlterSchemaSqlNode node = (TAlterSchemaSqlNode) rootNode;
        this.schemaNameList = node.getSchemaNameList();
        newSchemaNameList = node.getNewSchemaNameList();
        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
