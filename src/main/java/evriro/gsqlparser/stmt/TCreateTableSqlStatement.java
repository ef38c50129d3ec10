/*
 * Reads a CREATE TABLE node into its name, its full element list and a column list filtered from
 * that list, then records the new table in the statement's tables as the target, with the create
 * effect. A null root returns -1 and sets nothing.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TColumnDefinitionList;
import evriro.gsqlparser.nodes.TCreateTableSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.TTableElement;
import evriro.gsqlparser.nodes.TTableElementList;

public class TCreateTableSqlStatement extends TCustomSqlStatement {

    private TObjectName tableName;
    private TTableElementList tableElementList;
    private TColumnDefinitionList columnList;

    public TCreateTableSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatetable;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TTableElementList getTableElementList() {
        return tableElementList;
    }

    /**
     * The column definitions; table constraints are not in it.
     */
    public TColumnDefinitionList getColumnList() {
        return columnList;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TCreateTableSqlNode node = (TCreateTableSqlNode) rootNode;
        tableName = node.getTableName();
        tableElementList = node.getTableElementList();
        // Rebuilt on each parse; elements without a column definition, such as table constraints,
        // are skipped, so (a int, b int, PRIMARY KEY (a)) gives two columns.
        columnList = new TColumnDefinitionList();
        for (TTableElement element : tableElementList) {
            if (element.getColumnDefinition() != null) {
                columnList.addElement(element.getColumnDefinition());
            }
        }
        // The table is a fresh TTable built from the name alone, and the same object goes into the
        // tables list and becomes the target table.
        TTable table = new TTable();
        table.setTableName(tableName);
        table.setEffectType(ETableEffectType.tetCreate);
        tables.addTable(table);
        setTargetTable(table);
        return 0;
    }
}
