/*
 * init must run before doParseStatement, which reads the name and the default; the frame stack
 * must hold a frame, because the variable goes into the scope of the frame on top.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.compiler.TVariable;
import evriro.gsqlparser.nodes.TExpression;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TTypeName;

/**
 * A PL/SQL variable declaration: name type [:= value]. Parsing it adds the variable to the scope
 * on top of the frame stack, with the value's plain text when one is given.
 */
public class TVarDeclStmt extends TCustomSqlStatement {

    private TObjectName elementName;
    private TTypeName dataType;
    private TExpression defaultValue;

    public TVarDeclStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstplsql_vardecl;
    }

    @Override
    public void init(Object elementName, Object dataType, Object defaultValue) {
        this.elementName = (TObjectName) elementName;
        this.dataType = (TTypeName) dataType;
        this.defaultValue = (TExpression) defaultValue;
    }

    public TObjectName getElementName() {
        return elementName;
    }

    public TTypeName getDataType() {
        return dataType;
    }

    public TExpression getDefaultValue() {
        return defaultValue;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);
        // The variable is named by elementName's text and joins the scope before its default is
        // evaluated.
        TVariable variable = new TVariable(elementName.toString());
        getFrameStack().peek().getScope().getVariables().add(variable);
        // The default is parsed as an assignment value, evaluated against the frame stack, and its
        // plain text becomes the variable's text; a string literal's plain text drops its quotes,
        // so := 'a' stores a.
        if (defaultValue != null) {
            defaultValue.doParse(this, ESqlClause.spAssignValue);
            defaultValue.evaluate(getFrameStack(), this);
            variable.setVariableStr(defaultValue.getPlainText());
        }
        return 0;
    }
}
