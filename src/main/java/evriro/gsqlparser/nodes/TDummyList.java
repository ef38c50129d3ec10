/*
 * Typed list of TDummy nodes built on TParseTreeNodeList; a position at or past the end returns
 * null.
 */
package evriro.gsqlparser.nodes;

public class TDummyList extends TParseTreeNodeList<TDummy> {

    public void addDummyItem(TDummy Item) {
        addElement(Item);
    }

    public TDummy getDummyItem(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        else {
            return null;
        }
    }

    /**
     * A non-TDummy element throws ClassCastException from the cast.
     */
    void addParseTreeNode(Object element){
        addDummyItem((TDummy) element);
    }

}
