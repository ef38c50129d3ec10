/*
 * Records the function name or names given to a drop-function statement; init routes a list to the
 * name list and a single name to functionName.
 */
package evriro.gsqlparser.nodes;

public class TDropFunctionSqlNode extends TParseTreeNode
{
    private TObjectName functionName;
    public TObjectName getFunctionName() {
        return functionName;
    }

    private TObjectNameList functionNameList = null;

    public TObjectNameList getFunctionNameList() {
        return functionNameList;
    }

    /**
     * An argument of any other type, null included, leaves both fields unchanged.
     */
    public void init(Object name){
        if (name instanceof TObjectNameList){
            functionNameList = (TObjectNameList) name;
        }else if (name instanceof TObjectName){
            functionName = (TObjectName) name;
        }
    }
}
