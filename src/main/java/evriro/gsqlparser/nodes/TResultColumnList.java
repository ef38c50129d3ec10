/*
 * Typed list of select-list items; getResultColumn returns null for a position at or past size.
 */
package evriro.gsqlparser.nodes;

public class TResultColumnList extends TParseTreeNodeList<TResultColumn> {

    public TResultColumn getResultColumn(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
