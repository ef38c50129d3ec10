/*
 * Holds the parts of a T-SQL CREATE FUNCTION that init supplies: the name, the parameter list, the
 * table variable and the return table's columns. It adds no parsing of its own, so each getter
 * returns exactly what init received, cast to its node type.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParameterDeclarationList;
import evriro.gsqlparser.nodes.TTableElementList;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

/**
 * CREATE FUNCTION name (parameters) RETURNS [@variable] TABLE (...) | type AS BEGIN ... END. The
 * body's statements are its nested statements.
 */
public class TMssqlCreateFunction extends TStoredProcedureSqlStatement {

    private TObjectName functionName;
    private TParameterDeclarationList parameterDeclarations;
    private TObjectName returnTableVaraible;
    private TTableElementList returnTableDefinitions;

    public TMssqlCreateFunction(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlcreatefunction;
    }

    /**
     * Arguments come in this order and are cast straight to their types: a wrong type throws
     * ClassCastException, while null passes through as a null field.
     */
    @Override
    public void init(Object functionName, Object parameterDeclarations, Object returnTableVaraible, Object returnTableDefinitions) {
        this.functionName = (TObjectName) functionName;
        this.parameterDeclarations = (TParameterDeclarationList) parameterDeclarations;
        this.returnTableVaraible = (TObjectName) returnTableVaraible;
        this.returnTableDefinitions = (TTableElementList) returnTableDefinitions;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TParameterDeclarationList getParameterDeclarations() {
        return parameterDeclarations;
    }

    /**
     * The table variable of RETURNS @t TABLE (...), or null.
     */
    public TObjectName getReturnTableVaraible() {
        return returnTableVaraible;
    }

    public TTableElementList getReturnTableDefinitions() {
        return returnTableDefinitions;
    }
}
