/*
 * Represents a function in a schema and keeps the names of the columns it returns, without
 * duplicates. Before appending a new TFunctoinColumn, addReturnColumn calls searchColumn, which
 * treats a stored column as a match when its compareTo returns 0.
 */
package evriro.gsqlparser.sqlenv;

import java.util.ArrayList;
import java.util.List;

public class TSQLFunction extends TSQLRoutine{
    public List<TFunctoinColumn> getReturnColumnList() {
        return returnColumnList;
    }

    public TSQLFunction(TSQLSchema sqlSchema, String functionName) {
        super(sqlSchema, functionName);
        // Set after super returns, so getDataObjectType reports dotFunction for this object.
        this.dataObjectType = ESQLDataObjectType.dotFunction;
    }

    private List<TFunctoinColumn> returnColumnList = new ArrayList<TFunctoinColumn>();

    public void addReturnColumn(String columnName){
        if (!searchColumn(columnName)){
            returnColumnList.add(new TFunctoinColumn(this, columnName));
        }
    }

    public boolean searchColumn(String columnName){
        boolean isFound = false;
        for (TFunctoinColumn s:returnColumnList){
            if (s.compareTo(columnName)==0){
                isFound=true;
                break;
            }
        }
        return isFound;
    }
}
