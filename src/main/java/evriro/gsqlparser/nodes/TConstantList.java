/*
 * A list of constants; getConstant gives null for a position at or past size instead of throwing.
 */
package evriro.gsqlparser.nodes;

public class TConstantList extends TParseTreeNodeList<TConstant> {

    public void addConstant(TConstant constant) {
        addElement(constant);
    }

    public TConstant getConstant(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
