/*
 * Represents a COPY statement whose target is either a named table or a subquery. For a table,
 * doParseStatement registers it as the statement's target and links any listed columns to it; when
 * an SQL environment is attached, it also records the table and those columns there. For a
 * subquery, it parses a nested SELECT with this statement as its parent. In both cases the file
 * name is read as text.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TCopySqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.sqlenv.TSQLTable;

public class TCopyStmt extends TCustomSqlStatement {

    private TSelectSqlStatement subQuery;
    private TObjectNameList columnList;
    private String filename;

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public String getFilename() {
        return filename;
    }

    public TCopyStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstCopy;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no parse node, no fields are set and -1 is returned.
        if (rootNode == null) {
            return -1;
        }
        TCopySqlNode copySqlNode = (TCopySqlNode) rootNode;


        super.doParseStatement(psql);

        // Requires the node to carry a file name; its text form is stored.
        filename = copySqlNode.getFilename().toString();

        if (copySqlNode.getTablename() != null) {
            TTable table = new TTable();
            table.setTableName(copySqlNode.getTablename());
            table.setTableType(ETableSource.objectname);
            table.setEffectType(ETableEffectType.tetCopy);
            tables.addTable(table);
            setTargetTable(table);

            columnList = copySqlNode.getColumnList();

            TSQLTable sqlTable = null;
            if (getSqlEnv() != null && getTargetTable() != null) {
                // The table is registered by its full name. Columns are added to it below only
                // when this call returns a table.
                sqlTable = getSqlEnv().addTable(getTargetTable().getFullName(), true);
            }

            // link the listed columns to the target table
            if (columnList != null) {
                // Each column is added to the target table's linked columns and is also pointed
                // back at that table.
                for (TObjectName column : columnList) {
                    getTargetTable().getLinkedColumns().addObjectName(column);
                    column.setSourceTable(getTargetTable());
                    if (sqlTable != null) {
                        sqlTable.addColumn(column.toString());
                    }
                }
            }
        } else if (copySqlNode.getSubQueryNode() != null) {
            // This branch is used only when no table name is present; the nested SELECT gets the
            // same vendor.
            subQuery = new TSelectSqlStatement(dbvendor);
            subQuery.rootNode = copySqlNode.getSubQueryNode();
            subQuery.doParseStatement(this);
        }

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
