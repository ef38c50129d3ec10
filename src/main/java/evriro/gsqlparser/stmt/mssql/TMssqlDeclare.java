/*
 * Takes a DECLARE statement's root as its list of declared variables and parses each given default
 * value as an assignment value; a null root returns -1.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDeclareVariable;
import evriro.gsqlparser.nodes.TDeclareVariableList;

/**
 * DECLARE @v type [= value] [, ...] or DECLARE @t TABLE (...); the root node is the variable list.
 */
public class TMssqlDeclare extends TCustomSqlStatement {

    private TDeclareVariableList variables;

    public TMssqlDeclare(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqldeclare;
    }

    public TDeclareVariableList getVariables() {
        return variables;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        // The root must be a TDeclareVariableList, or this cast throws.
        variables = (TDeclareVariableList) rootNode;
        for (TDeclareVariable variable : variables) {
            // Variables without a default are skipped, so DECLARE @a int = 1, @b int parses only
            // the 1.
            if (variable.getDefaultValue() != null) {
                variable.getDefaultValue().doParse(this, ESqlClause.spAssignValue);
            }
        }
        return 0;
    }
}
