package evriro.gsqlparser.nodes;

/**
 * An item of a table definition: a column definition, or a table constraint (no column
 * definition; the constraint is the element's text).
 */
public class TTableElement extends TParseTreeNode {

    private TColumnDefinition columnDefinition;

    @Override
    public void init(Object columnDefinition) {
        this.columnDefinition = (TColumnDefinition) columnDefinition;
    }

    public TColumnDefinition getColumnDefinition() {
        return columnDefinition;
    }
}
