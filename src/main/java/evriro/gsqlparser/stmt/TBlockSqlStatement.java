/*
 * Holds a procedural block's declarations, body statements and exception clause, either in its own
 * fields or in a TBlockSqlNode. When blockBody is set, the label, exception clause and
 * statement-list accessors read and write through that node. When blockBody is null, labels come
 * from the parent class and everything else comes from the local fields. doParseStatement adds
 * nothing beyond the parent's parse.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;
import evriro.gsqlparser.nodes.TBlockSqlNode;
import evriro.gsqlparser.nodes.TExceptionClause;
import evriro.gsqlparser.nodes.TObjectName;

public class TBlockSqlStatement extends TCustomSqlStatement {

    protected TStatementList declareStatements = null;
    protected TStatementList bodyStatements = null;
    protected TExceptionClause exceptionClause = null;

    public TBlockSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sst_block;
    }

    public TBlockSqlNode getBlockBody() {
        return blockBody;
    }

    /**
     * Once set, this takes precedence over the declareStatements, bodyStatements and
     * exceptionClause fields.
     */
    protected TBlockSqlNode blockBody = null;

    public int doParseStatement(TCustomSqlStatement psql) {
        super.doParseStatement(psql);

        return 0;
    }

    public TObjectName getLabelName() {
        if (blockBody == null) {
            return super.getLabelName();
        }
        return blockBody.getLabelName();
    }

    public TObjectName getEndlabelName() {
        if (blockBody == null) {
            return super.getEndlabelName();
        }
        return blockBody.getEndlabelName();
    }

    public TExceptionClause getExceptionClause() {
        if (blockBody == null) {
            return exceptionClause;
        }
        return blockBody.getExceptionClause();
    }

    public void setExceptionClause(TExceptionClause exceptionClause) {
        if (blockBody == null) {
            this.exceptionClause = exceptionClause;
        } else {
            blockBody.setExceptionClause(exceptionClause);
        }

    }

    public TStatementList getDeclareStatements() {
        if (blockBody == null) {
            // The list is created on first request, so while blockBody is null callers get a
            // non-null list to add to, and later calls return that same list. Once blockBody is
            // assigned, these local lists are no longer returned.
            if (declareStatements == null) {
                declareStatements = new TStatementList();
            }
            return declareStatements;
        }
        return blockBody.getDeclareStatements();
    }

    public void setDeclareStatements(TStatementList declareStatements) {
        if (blockBody == null) {
            this.declareStatements = declareStatements;
        } else {
            blockBody.setDeclareStatements(declareStatements);
        }
    }

    public TStatementList getBodyStatements() {
        if (blockBody == null) {
            if (this.bodyStatements == null) {
                bodyStatements = new TStatementList();
            }
            return bodyStatements;
        }
        return blockBody.getBodyStatements();
    }

    public void setBodyStatements(TStatementList bodyStatements) {
        if (blockBody == null) {
            this.bodyStatements = bodyStatements;
        } else {
            blockBody.setBodyStatements(bodyStatements);
        }
    }

}
