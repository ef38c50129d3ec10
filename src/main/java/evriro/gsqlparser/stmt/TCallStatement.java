/*
 * Binds a CALL statement's parsed root to its call target and parses that target's routine
 * expression in the unknown clause. A missing root node returns -1 before the base parse runs.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExpressionCallTarget;

/**
 * CALL routine(arguments); the call target's expression is the routine call.
 */
public class TCallStatement extends TCustomSqlStatement {

    private TExpressionCallTarget callTarget;

    public TCallStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcall;
    }

    public TExpressionCallTarget getCallTarget() {
        return callTarget;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        // The root must be a TExpressionCallTarget; any other node type makes this cast throw
        // ClassCastException.
        callTarget = (TExpressionCallTarget) rootNode;
        callTarget.doParse(this, ESqlClause.unknown);
        return 0;
    }
}
