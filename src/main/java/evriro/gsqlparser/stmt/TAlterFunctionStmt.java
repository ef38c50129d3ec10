/*
 * Represents an ALTER FUNCTION statement. doParseStatement copies the function name and the
 * argument type list out of the parsed node so that callers can read them through the getters.
 * Visitors see only the statement itself, because accept and acceptChildren visit no children.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TAlterFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAlterFunctionStmt extends TCustomSqlStatement {
    private TObjectName functionName;
    private TParameterDeclarationList argTypeList;

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getArgTypeList() {
        return argTypeList;
    }

    public TAlterFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstalterfunction;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        // With no parse node there is nothing to copy, so -1 is returned and both fields stay
        // null.
        if (rootNode == null) {
            return -1;
        }

        super.doParseStatement(psql);

        // The cast assumes the root node was built for ALTER FUNCTION.
        TAlterFunctionSqlNode node = (TAlterFunctionSqlNode) rootNode;
        functionName = node.getFunctionName();
        argTypeList = node.getArgTypeList();

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }
}
