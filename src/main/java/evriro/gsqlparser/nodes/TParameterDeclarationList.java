/*
 * Typed list of routine parameters; getParameterDeclarationItem returns null for a position at or
 * past size.
 */
package evriro.gsqlparser.nodes;

public class TParameterDeclarationList extends TParseTreeNodeList<TParameterDeclaration> {

    public TParameterDeclaration getParameterDeclarationItem(int position) {
        if (position < size()) {
            return elementAt(position);
        }
        return null;
    }
}
