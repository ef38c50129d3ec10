/*
 * Takes a CREATE SCHEMA statement's root node, after the base parse, as the schema name. Unlike
 * the statements that return -1, it has no null-root check and returns 0; a null root just passes
 * through the cast as a null name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * CREATE SCHEMA name; the root node is the name.
 */
public class TCreateSchemaSqlStatement extends TCustomSqlStatement {

    private TObjectName schemaName;

    public TCreateSchemaSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreateschema;
    }

    public TObjectName getSchemaName() {
        return schemaName;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        schemaName = (TObjectName) rootNode;
        return 0;
    }
}
