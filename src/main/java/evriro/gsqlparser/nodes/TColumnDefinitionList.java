/*
 * A list of column definitions whose getColumn returns null past the end instead of throwing.
 */
package evriro.gsqlparser.nodes;

public class TColumnDefinitionList extends TParseTreeNodeList<TColumnDefinition> {

    public TColumnDefinition getColumn(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
