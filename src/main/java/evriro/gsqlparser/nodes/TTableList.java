/*
 * Typed list of tables a statement uses; addTable appends in call order, and getTable returns null
 * at or past size.
 */
package evriro.gsqlparser.nodes;

public class TTableList extends TParseTreeNodeList<TTable> {

    public void addTable(TTable table) {
        addElement(table);
    }

    public TTable getTable(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
