/*
 * Typed list of table definition items; getTableElement returns null for a position at or past
 * size.
 */
package evriro.gsqlparser.nodes;

public class TTableElementList extends TParseTreeNodeList<TTableElement> {

    public TTableElement getTableElement(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
