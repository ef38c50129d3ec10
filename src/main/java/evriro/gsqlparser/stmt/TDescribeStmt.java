/*
 * Copies the five parts of a DESCRIBE node (object type, object name, table, database and column)
 * into fields after the base parse; a null root returns -1 instead.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDescribeSqlNode;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * DESC|DESCRIBE [object type] name [column]
 */
public class TDescribeStmt extends TCustomSqlStatement {

    private EDbObjectType dbObjectType;
    private TObjectName dbObjectName;
    private TObjectName tableName;
    private TObjectName databaseName;
    private TObjectName columnName;

    public TDescribeStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdescribe;
    }

    public EDbObjectType getDbObjectType() {
        return dbObjectType;
    }

    public TObjectName getDbObjectName() {
        return dbObjectName;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TDescribeSqlNode node = (TDescribeSqlNode) rootNode;
        // Each part is taken exactly as the node holds it: for Hive's DESC DATABASE d the table
        // name is null, and for MySQL's DESCRIBE t c the table is t and the column is c.
        dbObjectType = node.getDbObjectType();
        dbObjectName = node.getDbObjectName();
        tableName = node.getTableName();
        databaseName = node.getDatabaseName();
        columnName = node.getColumnName();
        return 0;
    }
}
