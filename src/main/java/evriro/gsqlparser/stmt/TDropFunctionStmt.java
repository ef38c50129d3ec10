/*
 * Splits a DROP FUNCTION node into a single name and a name list after the base parse; a null root
 * returns -1.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TDropFunctionSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TObjectNameList;

/**
 * DROP FUNCTION [IF EXISTS] name [, name ...]: one name is the function name, several the list.
 */
public class TDropFunctionStmt extends TCustomSqlStatement {

    private TObjectName functionName;
    private TObjectNameList functionNameList;

    public TDropFunctionStmt(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstdropfunction;
    }

    public TObjectName getFunctionName() {
        return functionName;
    }

    public TObjectNameList getFunctionNameList() {
        return functionNameList;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        TDropFunctionSqlNode node = (TDropFunctionSqlNode) rootNode;
        // In the tests, DROP FUNCTION f1 gives f1 here and a null list, while DROP FUNCTION IF
        // EXISTS f1, f2 gives the list f1, f2.
        functionName = node.getFunctionName();
        functionNameList = node.getFunctionNameList();
        return 0;
    }
}
