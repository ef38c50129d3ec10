/*
 * Holds the name and argument types of an ALTER FUNCTION, both set by init.
 */
package evriro.gsqlparser.nodes;

/**
 * ALTER FUNCTION name [(argument types)] ...
 */
public class TAlterFunctionSqlNode extends TParseTreeNode {

    private TObjectName functionName;
    private TParameterDeclarationList argTypeList;

    /**
     * Both arguments are cast unchecked, so a wrong type throws ClassCastException; null passes
     * through and leaves the field null.
     */
    @Override
    public void init(Object functionName, Object argTypeList) {
        this.functionName = (TObjectName) functionName;
        this.argTypeList = (TParameterDeclarationList) argTypeList;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getArgTypeList() {
        return argTypeList;
    }
}
