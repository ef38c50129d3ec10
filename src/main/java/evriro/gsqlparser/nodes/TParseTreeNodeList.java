/*
 * An ordered, generic list of parse tree nodes that is itself a node, so a list can be stored,
 * initialized and visited like any other node; the typed lists extend it.
 */
package evriro.gsqlparser.nodes;

import java.util.ArrayList;
import java.util.Iterator;

public class TParseTreeNodeList<T extends TParseTreeNode> extends TParseTreeNode implements Iterable<T> {

    /**
     * Keeps the order of addition; duplicates and nulls are not rejected.
     */
    private final ArrayList<T> elements = new ArrayList<T>();

    public void addElement(T element) {
        elements.add(element);
    }

    public T elementAt(int position) {
        return elements.get(position);
    }

    public int size() {
        return elements.size();
    }

    @Override
    public Iterator<T> iterator() {
        return elements.iterator();
    }

    @SuppressWarnings("unchecked")
    void addParseTreeNode(Object element) {
        // The cast is unchecked because of erasure, so an element of the wrong type is only
        // detected later, when it is read as T.
        addElement((T) element);
    }

    /**
     * Adds one element of the list's type, as the parser builds lists generically.
     */
    @Override
    public void init(Object element) {
        addParseTreeNode(element);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // The list itself is pre-visited before its elements and post-visited after all of them.
        v.preVisit(this);
        for (T element : elements) {
            element.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
