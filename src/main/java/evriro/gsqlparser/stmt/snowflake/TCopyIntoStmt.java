/*
 * Reads a Snowflake COPY INTO node and records its table with an effect that depends on the
 * direction. Copying into a table makes that table the target with the copy effect, while copying
 * into a location lists the table only as a read source. A query source is parsed as a nested
 * TSelectSqlStatement whose parent is this statement.
 */
package evriro.gsqlparser.stmt.snowflake;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TStageLocation;
import evriro.gsqlparser.nodes.TTable;
import evriro.gsqlparser.nodes.snowflake.TCopyIntoNode;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * COPY INTO table [(columns)] FROM stage|(query), or COPY INTO stage FROM table|(query).
 */
public class TCopyIntoStmt extends TCustomSqlStatement {

    /**
     * Values of copyIntoType; any value other than COPY_INTO_TABLE is handled like a location copy
     * when the table effect is chosen.
     */
    public static final int COPY_INTO_TABLE = 1;
    public static final int COPY_INTO_LOCATION = 2;

    private int copyIntoType;
    private TObjectName tableName;
    private TObjectNameList columnList;
    private TStageLocation stageLocation;
    private TSelectSqlStatement subQuery;

    public TCopyIntoStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstsnowflakecopyinto;
    }

    public int getCopyIntoType() {
        return copyIntoType;
    }

    /**
     * The target table when copying into a table, the source table when copying into a location.
     */
    public TObjectName getTableName() {
        return tableName;
    }

    public TObjectNameList getColumnList() {
        return columnList;
    }

    public TStageLocation getStageLocation() {
        return stageLocation;
    }

    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TCopyIntoNode node = (TCopyIntoNode) rootNode;
        copyIntoType = node.getCopyIntoType();
        tableName = node.getTableName();
        columnList = node.getTableColumnList();
        stageLocation = node.getStageLocation();
        // For COPY INTO @mystage/out/ FROM mytable the type is 2, so mytable is added with
        // tetSelect and no target table is set.
        if (tableName != null) {
            TTable table = new TTable();
            table.setTableName(tableName);
            table.setEffectType(copyIntoType == COPY_INTO_TABLE ? ETableEffectType.tetCopy : ETableEffectType.tetSelect);
            tables.addTable(table);
            if (copyIntoType == COPY_INTO_TABLE) setTargetTable(table);
        }
        if (node.getSubquery() != null) {
            // The nested statement gets the node's subquery as its root before parsing, since
            // doParseStatement reads rootNode; COPY INTO mytable FROM (SELECT $1, $2 FROM
            // @mystage) gives it two result columns.
            subQuery = new TSelectSqlStatement(dbvendor);
            subQuery.rootNode = node.getSubquery();
            subQuery.doParseStatement(this);
        }
        return 0;
    }
}
