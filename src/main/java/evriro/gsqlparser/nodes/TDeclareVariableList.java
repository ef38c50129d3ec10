/*
 * Typed list of declared variables; getDeclareVariable returns null for a position at or past
 * size.
 */
package evriro.gsqlparser.nodes;

public class TDeclareVariableList extends TParseTreeNodeList<TDeclareVariable> {

    public TDeclareVariable getDeclareVariable(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
