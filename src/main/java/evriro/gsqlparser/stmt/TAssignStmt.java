/*
 * Represents an assignment. Its right-hand expression is always parsed. When the left side is a
 * plain name bound to a known variable, the expression is also evaluated, and the variable's
 * stored text is updated to match the assignment. init chooses whether the left side is held as a
 * variable name or as an expression, based on the type of its first argument. acceptChildren walks
 * the left side and then the right; accept visits only the statement.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;

public class TAssignStmt extends TCustomSqlStatement {

    private TObjectName variableName;

    public TAssignStmt() {
        this(EDbVendor.dbvoracle);
    }

    /**
     * Like the no-argument form, this uses the Oracle vendor, here with both sides already set.
     */
    public TAssignStmt(TExpression pLeft, TExpression pExpr) {
        this(EDbVendor.dbvoracle);
        left = pLeft;
        expression = pExpr;
    }

    public TAssignStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_assignstmt;
    }

    void buildsql() {
    }

    void clear() {

    }

    String getasprettytext() {

        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    public TObjectName getVariableName() {
        return variableName;
    }

    private TExpression left = null;

    public TExpression getExpression() {
        return expression;
    }

    public TExpression getLeft() {
        return left;
    }

    private TExpression expression = null;

    public void setLeft(TExpression left) {
        this.left = left;
    }

    public void setExpression(TExpression expression) {
        this.expression = expression;
    }

    /**
     * A TObjectName goes to variableName and a TExpression goes to left; a first argument of any
     * other type leaves both unchanged. The second argument is always cast to TExpression, so a
     * value of another type throws ClassCastException.
     */
    public void init(Object first, Object second) {
        if (first instanceof TObjectName) {
            variableName = (TObjectName) first;
        } else if (first instanceof TExpression) {
            left = (TExpression) first;
        }
        expression = (TExpression) second;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        // Requires expression to have been set by a constructor, a setter or init.
        expression.doParse(this, ESqlClause.spAssignValue);

        if (left != null) {
            left.doParse(this, ESqlClause.spAssignValue);
            // update symbol table;
            if (left.getExpressionType() == EExpressionType.simple_object_name_t) {
                // Only a simple object name is looked up. For example, if the left side is x and
                // the frame stack holds a variable x, the right side is evaluated and its plain
                // text becomes x's stored text. If no variable matches, nothing changes.
                TVariable symbolVariable = TSymbolTableManager.searchSymbolVariable(getFrameStack(), left.getObjectOperand().toString());
                if (symbolVariable != null) {
                    expression.evaluate(getFrameStack(), this);
                    symbolVariable.setVariableStr(expression.getPlainText());
                }
            }
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);

        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);

        if (left != null) {
            left.acceptChildren(v);
        }
        expression.acceptChildren(v);

        v.postVisit(this);
    }
}
