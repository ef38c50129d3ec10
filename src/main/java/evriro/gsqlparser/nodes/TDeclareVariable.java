/*
 * Keeps one declared variable: its name, an optional default expression, and at most one of a data
 * type or a table definition list, chosen by init from the runtime class of the second argument.
 */
package evriro.gsqlparser.nodes;

/**
 * @name type [= value], or @name TABLE (definitions)
 */
public class TDeclareVariable extends TParseTreeNode {

    private TObjectName variableName;
    private TTypeName datatype;
    private TTableElementList tableTypeDefinitions;
    private TExpression defaultValue;

    /**
     * typeOrTable is the data type, or the table definitions of a table variable.
     */
    @Override
    public void init(Object variableName, Object typeOrTable, Object defaultValue) {
        this.variableName = (TObjectName) variableName;
        // Anything that is not a table element list, null included, goes to datatype. A null
        // second argument therefore leaves both fields null, and an object of another type throws
        // ClassCastException.
        if (typeOrTable instanceof TTableElementList) {
            tableTypeDefinitions = (TTableElementList) typeOrTable;
        } else {
            datatype = (TTypeName) typeOrTable;
        }
        this.defaultValue = (TExpression) defaultValue;
    }

    public TObjectName getVariableName() {
        return variableName;
    }

    public TTypeName getDatatype() {
        return datatype;
    }

    public TTableElementList getTableTypeDefinitions() {
        return tableTypeDefinitions;
    }

    public TExpression getDefaultValue() {
        return defaultValue;
    }
}
