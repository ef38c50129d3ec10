/*
 * Typed list of names. getObjectName returns null at or past size, while a negative position
 * throws in the underlying ArrayList.
 */
package evriro.gsqlparser.nodes;

public class TObjectNameList extends TParseTreeNodeList<TObjectName> {

    public void addObjectName(TObjectName objectName) {
        addElement(objectName);
    }

    public TObjectName getObjectName(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
