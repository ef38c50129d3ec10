/*
 * Parses a labeled block in three steps: it opens a stack frame for the block's own scope, parses
 * the block body inside that frame, and then removes the frame. acceptChildren descends into the
 * block body; accept does not.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.compiler.TStackFrame;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TCommonBlock extends TCommonStoredProcedureSqlStatement {
    public TCommonBlock(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block_with_label;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        blockBody = (TBlockSqlNode) rootNode;

        super.doParseStatement(psql); // create stmtScope;

        TStackFrame stackFrame = new TStackFrame(stmtScope);
        TStackFrame upFrame = getFrameStack().peek();

        // The block's scope is linked to the enclosing scope only when the frame above it belongs
        // to a routine. peek requires the frame stack to be non-empty.
        if (upFrame.getScope().isRoutine()) {
            stmtScope.setEnclosingScope(upFrame.getScope());
        }

        // The frame is pushed only for the body parse and popped afterwards, so the caller's own
        // frame is back on top.
        stackFrame.pushStack(getFrameStack());
        blockBody.doParse(this, ESqlClause.unknown);
        stackFrame.popStack(getFrameStack());

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        blockBody.acceptChildren(v);
        v.postVisit(this);
    }
}
