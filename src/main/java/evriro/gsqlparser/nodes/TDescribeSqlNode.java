/*
 * Holds the object named by a describe statement, along with its desc token. init takes an object
 * type and a name, keeps both, and copies the name into the table, column or database slot
 * according to the type; any other type keeps only the generic pair. The table and column slots
 * can also be set directly, and doing so replaces what init stored.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.TSourceToken;

public class TDescribeSqlNode extends TParseTreeNode
{

    private TObjectName databaseName;

    private TObjectName tableName;
    private TObjectName columnName;
    private TSourceToken descToken;

    private TObjectName dbObjectName;
    private EDbObjectType dbObjectType;


    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public TObjectName getDbObjectName(){
        return dbObjectName;
    }

   public EDbObjectType getDbObjectType(){
       return dbObjectType;
   }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TSourceToken getDescToken() {
        return descToken;
    }


    public TObjectName getTableName() {
        return tableName;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public void setColumnName(TObjectName columnName) {
        this.columnName = columnName;
    }

    public void setDescToken(TSourceToken descToken) {
        this.descToken = descToken;
    }

    /**
     * Casting fails with ClassCastException unless the arguments are an EDbObjectType and a
     * TObjectName. A null type makes the switch throw NullPointerException.
     */
    public void init(Object objectType,Object objectName){
        dbObjectType = (EDbObjectType)objectType;
        dbObjectName = (TObjectName)objectName;

        switch (dbObjectType){
            case table:
                tableName = dbObjectName;
                // Only the table case passes the type into the name itself. tableName and
                // dbObjectName are the same reference, so the change is seen through both.
                tableName.setDbObjectType(dbObjectType);
                break;
            case column:
                columnName = dbObjectName;
                break;
            case database:
                databaseName = dbObjectName;
                break;
            default:
                break;

        }
    }

}
