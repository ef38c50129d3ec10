/*
 * Holds a column's name and data type for a column definition, both set by init.
 */
package evriro.gsqlparser.nodes;

/**
 * name type [column constraints]
 */
public class TColumnDefinition extends TParseTreeNode {

    private TObjectName columnName;
    private TTypeName datatype;

    /**
     * The casts throw ClassCastException on arguments of another type.
     */
    @Override
    public void init(Object columnName, Object datatype) {
        this.columnName = (TObjectName) columnName;
        this.datatype = (TTypeName) datatype;
    }

    public TObjectName getColumnName() {
        return columnName;
    }

    public TTypeName getDatatype() {
        return datatype;
    }
}
