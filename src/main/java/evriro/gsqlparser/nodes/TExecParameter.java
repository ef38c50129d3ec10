/*
 * One argument of an EXEC call, given by name or by position, set by init.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;

/**
 * [@name =] value
 */
public class TExecParameter extends TParseTreeNode {

    private TObjectName parameterName;
    private TExpression parameterValue;

    @Override
    public void init(Object parameterName, Object parameterValue) {
        this.parameterName = (TObjectName) parameterName;
        this.parameterValue = (TExpression) parameterValue;
    }

    /**
     * Null for a parameter given by position.
     */
    public TObjectName getParameterName() {
        return parameterName;
    }

    public TExpression getParameterValue() {
        return parameterValue;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        // Only the value is resolved, and it must have been set by init; the name is left as
        // written.
        parameterValue.doParse(psql, plocation);
    }
}
