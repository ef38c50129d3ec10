/*
 * Holds the WHEN handlers of an EXCEPTION block and passes both resolution and visiting down to
 * each handler in the order they were added.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * EXCEPTION WHEN ... THEN ... [WHEN ...]
 */
public class TExceptionClause extends TParseTreeNode {

    private TExceptionHandlerList handlers = new TExceptionHandlerList();

    public TExceptionHandlerList getHandlers() {
        return handlers;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Every handler gets the same statement and clause location unchanged.
        for (TExceptionHandler handler : handlers) {
            handler.doParse(psql, plocation);
        }
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Calls acceptChildren, not accept, so each handler's names and statements are walked as
        // well.
        for (TExceptionHandler handler : handlers) {
            handler.acceptChildren(v);
        }
        v.postVisit(this);
    }
}
