/*
 * Parse node for a procedural block with optional labels, declarations, body statements and
 * exception handlers. doParse parses each nested statement against the enclosing statement psql
 * and appends it to psql's statement list, declarations before body, then parses the exception
 * clause. acceptChildren walks the same order between preVisit and postVisit.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ESqlClause;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TStatementList;

/**
 * [&lt;&lt;label&gt;&gt;] [DECLARE ...] BEGIN ... [EXCEPTION ...] END [label]
 */
public class TBlockSqlNode extends TParseTreeNode {

    private TObjectName labelName;
    private TObjectName endlabelName;
    /**
     * Starts as an empty list; a setter may replace it with null, which the loops below skip.
     */
    private TStatementList declareStatements = new TStatementList();
    private TStatementList bodyStatements = new TStatementList();
    private TExceptionClause exceptionClause;

    public TObjectName getLabelName() {
        return labelName;
    }

    public void setLabelName(TObjectName labelName) {
        this.labelName = labelName;
    }

    public TObjectName getEndlabelName() {
        return endlabelName;
    }

    public void setEndlabelName(TObjectName endlabelName) {
        this.endlabelName = endlabelName;
    }

    public TStatementList getDeclareStatements() {
        return declareStatements;
    }

    public void setDeclareStatements(TStatementList declareStatements) {
        this.declareStatements = declareStatements;
    }

    public TStatementList getBodyStatements() {
        return bodyStatements;
    }

    public void setBodyStatements(TStatementList bodyStatements) {
        this.bodyStatements = bodyStatements;
    }

    public TExceptionClause getExceptionClause() {
        return exceptionClause;
    }

    public void setExceptionClause(TExceptionClause exceptionClause) {
        this.exceptionClause = exceptionClause;
    }

    /**
     * Parses the declarations, then the body, each with the block as parent and added to the
     * block's nested statements; then the exception handlers.
     */
    @Override
    public void doParse(TCustomSqlStatement psql, ESqlClause plocation) {
        for (TStatementList list : new TStatementList[]{declareStatements, bodyStatements}) {
            for (int i = 0; list != null && i < list.size(); i++) {
                // Each statement is parsed before it is added, so psql's list only gains
                // statements that have been parsed.
                list.get(i).doParseStatement(psql);
                psql.getStatements().add(list.get(i));
            }
        }
        // plocation reaches only the exception clause; the nested statements get psql alone.
        if (exceptionClause != null) exceptionClause.doParse(psql, plocation);
    }

    @Override
    public void acceptChildren(TParseTreeVisitor v) {
        // preVisit fires before any child and postVisit after the exception clause, so a visitor
        // sees the whole block nested between them.
        v.preVisit(this);
        for (TStatementList list : new TStatementList[]{declareStatements, bodyStatements}) {
            for (int i = 0; list != null && i < list.size(); i++) {
                list.get(i).acceptChildren(v);
            }
        }
        if (exceptionClause != null) exceptionClause.acceptChildren(v);
        v.postVisit(this);
    }
}
