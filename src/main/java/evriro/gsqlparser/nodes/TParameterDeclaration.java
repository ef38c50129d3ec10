package evriro.gsqlparser.nodes;

/**
 * [name] type of a routine's parameter.
 */
public class TParameterDeclaration extends TParseTreeNode {

    private TObjectName parameterName;
    private TTypeName dataType;

    @Override
    public void init(Object parameterName, Object dataType) {
        this.parameterName = (TObjectName) parameterName;
        this.dataType = (TTypeName) dataType;
    }

    /**
     * Null where only the type is given.
     */
    public TObjectName getParameterName() {
        return parameterName;
    }

    public TTypeName getDataType() {
        return dataType;
    }
}
