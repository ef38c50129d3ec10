/*
 * One exception handler: the names it catches and the statements run for them. Both lists are
 * created empty and are filled through their getters.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

/**
 * WHEN name [OR name ...] THEN statements
 */
public class TExceptionHandler extends TParseTreeNode {

    private TObjectNameList exceptionNames = new TObjectNameList();
    private TStatementList statements = new TStatementList();

    public TObjectNameList getExceptionNames() {
        return exceptionNames;
    }

    public TStatementList getStatements() {
        return statements;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Each nested statement is resolved with doParseStatement, given the enclosing statement;
        // plocation is not used here.
        for (int i = 0; i < statements.size(); i++) {
            statements.get(i).doParseStatement(psql);
        }
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Names are visited before the statements, matching the order WHEN name THEN statements.
        exceptionNames.acceptChildren(v);
        for (int i = 0; i < statements.size(); i++) {
            statements.get(i).acceptChildren(v);
        }
        v.postVisit(this);
    }
}
