package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;

/**
 * A block that makes a unit of its own: a routine or a PL/SQL block.
 */
public class TStoredProcedureSqlStatement extends TBlockSqlStatement {

    public TStoredProcedureSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
    }
}
