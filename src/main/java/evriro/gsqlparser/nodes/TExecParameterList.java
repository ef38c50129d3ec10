/*
 * Typed list of exec parameter nodes; a position at or past the end gets null.
 */
package evriro.gsqlparser.nodes;

public class TExecParameterList extends TParseTreeNodeList<TExecParameter> {

    public void addExecParameter(TExecParameter parameter) {
        addElement(parameter);
    }

    public TExecParameter getExecParameter(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        else {
            return null;
        }
    }

    /**
     * An element that is not a TExecParameter throws ClassCastException.
     */
    void addParseTreeNode(Object element){
        addExecParameter((TExecParameter) element);
    }

}
