/*
 * Models one expression node of the parse tree; the type fixed at construction decides which
 * operand fields the parser fills. doParse walks the operands, so a nested sub-query node becomes
 * a SELECT statement of its own, parsed with the enclosing statement. acceptChildren visits the
 * operands in a fixed order. evaluate stores a plain-text value, looking variables up in the given
 * stack frames. getPlainText returns that stored value or, before evaluate has run, computes one
 * without frames.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.EExpressionType;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.compiler.TStackFrame;
import evriro.gsqlparser.compiler.TSymbolTableManager;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

import java.util.Stack;

/**
 * An expression. Which operands are set follows from its type: a name, a constant, a function
 * call, a sub-query, or left and right operands around an operator (a unary or parenthesized
 * expression has only a left operand). IN lists and CASE parts are in the expression list.
 */
public class TExpression extends TParseTreeNode {

    private EExpressionType expressionType;
    private TObjectName objectOperand;
    private TConstant constantOperand;
    private TFunctionCall functionCall;
    private TExpression leftOperand;
    private TExpression rightOperand;
    private TSourceToken operatorToken;
    private TExpressionList exprList;
    private TSelectSqlNode subQueryNode;
    /**
     * Set only by doParse from subQueryNode; null before doParse runs and when there is no
     * sub-query node.
     */
    private TSelectSqlStatement subQuery;
    /**
     * Cached by evaluate; while it is null, getPlainText computes the text again on every call.
     */
    private String plainText;

    public TExpression(EExpressionType expressionType) {
        this.expressionType = expressionType;
    }

    public EExpressionType getExpressionType() {
        return expressionType;
    }

    public TObjectName getObjectOperand() {
        return objectOperand;
    }

    public void setObjectOperand(TObjectName objectOperand) {
        this.objectOperand = objectOperand;
    }

    public TConstant getConstantOperand() {
        return constantOperand;
    }

    public void setConstantOperand(TConstant constantOperand) {
        this.constantOperand = constantOperand;
    }

    public TFunctionCall getFunctionCall() {
        return functionCall;
    }

    public void setFunctionCall(TFunctionCall functionCall) {
        this.functionCall = functionCall;
    }

    public TExpression getLeftOperand() {
        return leftOperand;
    }

    public void setLeftOperand(TExpression leftOperand) {
        this.leftOperand = leftOperand;
    }

    public TExpression getRightOperand() {
        return rightOperand;
    }

    public void setRightOperand(TExpression rightOperand) {
        this.rightOperand = rightOperand;
    }

    public TSourceToken getOperatorToken() {
        return operatorToken;
    }

    public void setOperatorToken(TSourceToken operatorToken) {
        this.operatorToken = operatorToken;
    }

    public TExpressionList getExprList() {
        return exprList;
    }

    public void setExprList(TExpressionList exprList) {
        this.exprList = exprList;
    }

    public void setSubQueryNode(TSelectSqlNode subQueryNode) {
        this.subQueryNode = subQueryNode;
    }

    /**
     * The sub-query's statement, built by doParse.
     */
    public TSelectSqlStatement getSubQuery() {
        return subQuery;
    }

    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        if (subQueryNode != null) {
            // A new statement is built on every doParse call, replacing any earlier one, and it
            // uses the enclosing statement's database vendor.
            subQuery = new TSelectSqlStatement(psql.dbvendor);
            subQuery.rootNode = subQueryNode;
            subQuery.doParseStatement(psql);
        }
        // Runs after the sub-query, with the same clause location for each operand; objectOperand
        // and constantOperand are not resolved here.
        if (functionCall != null) functionCall.doParse(psql, plocation);
        if (leftOperand != null) leftOperand.doParse(psql, plocation);
        if (rightOperand != null) rightOperand.doParse(psql, plocation);
        if (exprList != null) {
            for (TExpression e : exprList) {
                e.doParse(psql, plocation);
            }
        }
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Visits the name, constant, function call, left, right and then the list; subQueryNode
        // and subQuery are not visited.
        if (objectOperand != null) objectOperand.acceptChildren(v);
        if (constantOperand != null) constantOperand.acceptChildren(v);
        if (functionCall != null) functionCall.acceptChildren(v);
        if (leftOperand != null) leftOperand.acceptChildren(v);
        if (rightOperand != null) rightOperand.acceptChildren(v);
        if (exprList != null) exprList.acceptChildren(v);
        v.postVisit(this);
    }

    /**
     * Records the plain text of the value, reading variables from the frames on the stack.
     */
    public void evaluate(Stack<TStackFrame> frameStack, TCustomSqlStatement stmt) {
        // Overwrites any earlier value; stmt is not used.
        plainText = plainText(frameStack);
    }

    /**
     * A string literal without its quotes, a variable's recorded value, both sides of || joined;
     * any other expression as its source text.
     */
    public String getPlainText() {
        // Before evaluate has run, this passes null as the frame stack and does not cache the
        // result.
        return plainText != null ? plainText : plainText(null);
    }

    private String plainText(Stack<TStackFrame> frameStack) {
        switch (expressionType) {
            // A string literal (SCONST) gives its value through getStringValue; any other
            // constant, such as 42, gives its token text unchanged.
            case simple_constant_t:
                TSourceToken value = constantOperand.getValueToken();
                return value.tokencode == TSourceToken.SCONST ? value.getStringValue() : value.astext;
            case simple_object_name_t:
                // The lookup uses the name's dotted text. A variable found with a recorded string
                // wins; otherwise the name's own dotted text is returned.
                TVariable variable = TSymbolTableManager.searchSymbolVariable(frameStack, objectOperand.toString());
                if (variable != null && variable.getVariableStr() != null) return variable.getVariableStr();
                return objectOperand.toString();
            case concatenate_t:
                // Both sides recurse with the same frames and are joined with nothing between
                // them, so 'ab' || 'cd' gives abcd.
                return leftOperand.plainText(frameStack) + rightOperand.plainText(frameStack);
            case parenthesis_t:
                // The parentheses add nothing: the inner expression's text is used, so ('x') gives
                // x.
                return leftOperand.plainText(frameStack);
            default:
                // Falls back to the source text from the start token to the end token, which is
                // null when either token is unset.
                return toString();
        }
    }
}
