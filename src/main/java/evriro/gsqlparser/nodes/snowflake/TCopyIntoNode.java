package evriro.gsqlparser.nodes.snowflake;

import evriro.gsqlparser.nodes.TCreateTableOption;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;
import evriro.gsqlparser.nodes.TParseTreeNode;
import evriro.gsqlparser.nodes.TSelectSqlNode;
import evriro.gsqlparser.nodes.TStageLocation;
import evriro.gsqlparser.stmt.snowflake.TCopyIntoStmt;

import java.util.ArrayList;

public class TCopyIntoNode extends TParseTreeNode{
    public ArrayList<TCreateTableOption> tableOptions;

    public void setTableColumnList(TObjectNameList tableColumnList) {
        this.tableColumnList = tableColumnList;
    }

    public TObjectNameList getTableColumnList() {
        return tableColumnList;
    }

    private TObjectNameList tableColumnList;

    public TStageLocation getStageLocation() {
        return stageLocation;
    }

    /**
     * Only init assigns this, because there is no setter.
     */
    private TStageLocation stageLocation;

    public void setCopyIntoType(int copyIntoType) {
        this.copyIntoType = copyIntoType;
    }

    public int getCopyIntoType() {
        return copyIntoType;
    }

    private int copyIntoType;



    private TObjectName tableName;
    private TSelectSqlNode subquery;

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setSubquery(TSelectSqlNode subquery) {
        this.subquery = subquery;
    }

    public TObjectName getTableName() {
        return tableName;
    }

    public TSelectSqlNode getSubquery() {
        return subquery;
    }

    /**
     * arg1 must be an Integer copy type, and a null arg1 fails on unboxing. For COPY_INTO_TABLE,
     * arg2 is the target table and the runtime type of arg3 picks the source. A stage location or
     * a subquery is kept, and any other arg3 leaves both null. For COPY_INTO_LOCATION, arg2 is the
     * target stage location and the source is set with setTableName or setSubquery.
     */
    @Override
    public void init(Object arg1, Object arg2, Object arg3) {
        this.copyIntoType = (Integer)arg1;
        if (this.copyIntoType == TCopyIntoStmt.COPY_INTO_TABLE){
            tableName = (TObjectName) arg2;

            if (arg3 instanceof TStageLocation){
                stageLocation = (TStageLocation) arg3;
            }else if (arg3 instanceof TSelectSqlNode){
                subquery = (TSelectSqlNode) arg3;
            }

        }else if (this.copyIntoType == TCopyIntoStmt.COPY_INTO_LOCATION){
            stageLocation = (TStageLocation) arg2;
        }
    }
}
