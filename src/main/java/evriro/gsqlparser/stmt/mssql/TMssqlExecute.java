/*
 * Holds an EXEC statement's module name, supplied through init, and its parameter list, taken from
 * the root node while parsing, where each parameter is parsed in the unknown clause.
 */
package evriro.gsqlparser.stmt.mssql;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.nodes.TExecParameter;
import evriro.gsqlparser.nodes.TExecParameterList;
import evriro.gsqlparser.nodes.TObjectName;

/**
 * EXEC|EXECUTE name [[@p =] value, ...]; the root node is the parameter list.
 */
public class TMssqlExecute extends TCustomSqlStatement {

    private TObjectName moduleName;
    private TExecParameterList parameters;

    public TMssqlExecute(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstmssqlexec;
    }

    @Override
    public void init(Object moduleName) {
        this.moduleName = (TObjectName) moduleName;
    }

    public TObjectName getModuleName() {
        return moduleName;
    }

    public TExecParameterList getParameters() {
        return parameters;
    }

    @Override
    public int doParseStatement(TCustomSqlStatement psql) {
        if (rootNode == null) {
            return -1;
        }
        super.doParseStatement(psql);
        // For EXEC dbo.load_orders @day = 1, 'x' the list has two entries: @day with value 1, and
        // a positional 'x' whose name is null.
        parameters = (TExecParameterList) rootNode;
        for (TExecParameter parameter : parameters) {
            parameter.doParse(this, ESqlClause.unknown);
        }
        return 0;
    }
}
