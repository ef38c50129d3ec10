/*
 * Holds a call's name, its argument expressions and an optional LISTAGG overflow clause. doParse
 * resolves each argument in order with the caller's statement and clause location. acceptChildren
 * visits the name and then the argument list.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.oracle.TListaggOverflow;

/**
 * A call of a function or routine: its name, its arguments and, for LISTAGG, the overflow clause.
 */
public class TFunctionCall extends TParseTreeNode {

    private TObjectName functionName;
    /**
     * Created empty, so a call without arguments iterates nothing; the parser adds arguments
     * through getArgs.
     */
    private TExpressionList args = new TExpressionList();
    private TListaggOverflow listaggOverflow;

    public TFunctionCall(TObjectName functionName) {
        this.functionName = functionName;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TExpressionList getArgs() {
        return args;
    }

    public TListaggOverflow getListaggOverflow() {
        return listaggOverflow;
    }

    public void setListaggOverflow(TListaggOverflow listaggOverflow) {
        this.listaggOverflow = listaggOverflow;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        for (TExpression arg : args) {
            arg.doParse(psql, plocation);
        }
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // The name must be non-null here. The overflow clause is neither resolved nor visited.
        functionName.acceptChildren(v);
        args.acceptChildren(v);
        v.postVisit(this);
    }
}
