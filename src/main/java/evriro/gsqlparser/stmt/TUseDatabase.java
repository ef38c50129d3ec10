/*
 * Takes a USE statement's root node as the database name after the base parse and returns 0; with
 * no null check, a null root gives a null name rather than -1.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * USE name; the root node is the name.
 */
public class TUseDatabase extends TCustomSqlStatement {

    private TObjectName databaseName;

    public TUseDatabase(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstusedatabase;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        databaseName = (TObjectName) rootNode;
        return 0;
    }
}
