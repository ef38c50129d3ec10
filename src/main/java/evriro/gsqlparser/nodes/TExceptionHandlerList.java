/*
 * Typed list of exception handler nodes; a position at or past the end returns null instead of
 * throwing.
 */
package evriro.gsqlparser.nodes;

public class TExceptionHandlerList extends TParseTreeNodeList<TExceptionHandler>{

	public void addExceptionHandler(TExceptionHandler exceptionHandler)
	{
		addElement(exceptionHandler);
	}

	public TExceptionHandler getExceptionHandler( int position )
	{
        if( position < size( ) ){
            return elementAt( position );
        }else{
            return null;
        }
	}

	void addParseTreeNode(Object element){
		addExceptionHandler((TExceptionHandler) element);
	}

	/**
	 * Only the list itself gets preVisit and postVisit; the handlers it holds are not visited
	 * here.
	 */
	public void accept(TParseTreeVisitor v) {
		v.preVisit(this);
		v.postVisit(this);
	}
}
