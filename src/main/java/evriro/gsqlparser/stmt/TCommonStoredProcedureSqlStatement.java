/*
 * Adds a wrapped flag to stored procedure statements. Parsing still runs the parent's parse first,
 * then returns -1 for wrapped code and 0 otherwise.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;

public class TCommonStoredProcedureSqlStatement extends TStoredProcedureSqlStatement {
    private boolean wrapped;

    public void setWrapped(boolean wrapped) {
        this.wrapped = wrapped;
    }



    public boolean isWrapped() {
        return wrapped;
    }

    public TCommonStoredProcedureSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        // TCommonBlock overwrites this statement type after calling this constructor.
        sqlstatementtype = ESqlStatementType.sst_block_with_exception;
        wrapped = false;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        if (this.isWrapped()) {
            return -1;
        }

        return 0;
    }
}
