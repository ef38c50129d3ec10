/*
 * Represents CREATE DATABASE and extracts the database name in a vendor-dependent way. For DB2 and
 * SQL Server, the name is found by scanning raw source tokens from the statement's first token,
 * and only databaseName is set. For other vendors, the parent parse runs and the name, location,
 * comment, properties, owner, character set and collation are copied from the parsed node.
 * ifNotExists changes only through its setter. Visitors see the statement itself and, through
 * acceptChildren, its database name.
 */
package evriro.gsqlparser.stmt;

import evriro.gsqlparser.EDbObjectType;
import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.ESqlStatementType;
import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.TSourceTokenList;
import evriro.gsqlparser.TVisitorAbs;
import evriro.gsqlparser.nodes.TCreateDatabaseSqlNode;
import evriro.gsqlparser.nodes.TObjectName;
import evriro.gsqlparser.nodes.TParseTreeVisitor;
import evriro.gsqlparser.nodes.TStubStmtSqlNode;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;

public class TCreateDatabaseSqlStatement extends TCustomSqlStatement {

    private boolean ifNotExists;
    private TObjectName databaseComment;
    private TObjectName dbLocation;
    private TSourceToken database;
    private THiveWithDBPropertiesClause dbProperties;
    private TObjectName dbOwner;
    private TObjectName characterSet;
    private TObjectName collationName;

    public TObjectName getCharacterSet() {
        return characterSet;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public TObjectName getDbOwner() {
        return dbOwner;
    }

    public TSourceToken getDatabase() {
        return database;
    }

    public TObjectName getDatabaseComment() {
        return databaseComment;
    }

    public TObjectName getDbLocation() {
        return dbLocation;
    }

    public THiveWithDBPropertiesClause getDbProperties() {
        return dbProperties;
    }

    public boolean isIfNotExists() {
        return ifNotExists;
    }

    public TCreateDatabaseSqlStatement(EDbVendor dbvendor) {
        super(dbvendor);
        sqlstatementtype = ESqlStatementType.sstcreatedatabase;
    }

    void buildsql() {

    }

    void clear() {

    }

    String getasprettytext() {

        return "";
    }

    void iterate(TVisitorAbs pvisitor) {

    }

    private TObjectName databaseName = null;

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public int doParseStatement(TCustomSqlStatement psql) {
        // Without a parse node, -1 is returned before any vendor branch runs.
        if (rootNode == null) {
            return -1;
        }

        // The two token-scanning branches skip the parent's doParseStatement, and each casts
        // rootNode to a different node type, so the node must match the vendor.
        switch (dbvendor) {
            case dbvdb2:
                TStubStmtSqlNode stubSqlNode = (TStubStmtSqlNode) rootNode;
                TSourceToken startToken = stubSqlNode.getStartToken();
                // The scan starts at this statement's first token in the container token list.
                // If no token matches, databaseName stays null.
                TSourceTokenList stList = startToken.container;
                TSourceToken st = null;
                // the first solid identifier token is taken as the database name
                for (int i = startToken.posinlist; i < stList.size(); i++) {
                    st = stList.get(i);
                    if (st.isnonsolidtoken())
                        continue;
                    if (st.tokencode == TSourceToken.IDENT) {
                        databaseName = new TObjectName(EDbObjectType.database, st);
                        break;
                    }
                }

                break;
            case dbvmssql:
                TCreateDatabaseSqlNode createDatabaseNode = (TCreateDatabaseSqlNode) rootNode;
                startToken = createDatabaseNode.getStartToken();
                stList = startToken.container;
                st = null;
                // Becomes true once the DATABASE keyword is seen; no name is taken before that.
                boolean isReady = false;
                // the solid token following the DATABASE keyword is taken as the database name
                for (int i = startToken.posinlist; i < stList.size(); i++) {
                    st = stList.get(i);
                    if (st.isnonsolidtoken())
                        continue;
                    if (st.tokencode == TSourceToken.DATABASE) {
                        isReady = true;
                        continue;
                    }
                    // Any solid token after the keyword is taken, whatever its code. For example,
                    // in CREATE DATABASE sales, CREATE is passed over, DATABASE sets isReady, and
                    // sales becomes the name. If DATABASE never appears, databaseName stays null.
                    if (isReady) {
                        databaseName = new TObjectName(EDbObjectType.database, st);
                        break;
                    }
                }
                break;
            default:
                createDatabaseNode = (TCreateDatabaseSqlNode) rootNode;
                // Unlike the other two branches, this one runs the parent parse before copying the
                // fields.
                super.doParseStatement(psql);
                databaseName = createDatabaseNode.getDatabaseName();
                // Requires the node to supply a name, which is then tagged as a database object.
                databaseName.setDbObjectType(EDbObjectType.database);
                database = createDatabaseNode.getDatabase();
                dbLocation = createDatabaseNode.getDbLocation();
                databaseComment = createDatabaseNode.getDatabaseComment();
                dbProperties = createDatabaseNode.getDbProperties();
                dbOwner = createDatabaseNode.getDbOwner();
                characterSet = createDatabaseNode.getCharacterSet();
                collationName = createDatabaseNode.getCollationName();
        }

        return 0;
    }

    public void accept(TParseTreeVisitor v) {
        v.preVisit(this);
        v.postVisit(this);
    }

    public void acceptChildren(TParseTreeVisitor v) {
        v.preVisit(this);
        // Requires a database name; the DB2 and SQL Server scans leave it null when they find no
        // match.
        this.getDatabaseName().acceptChildren(v);
        v.postVisit(this);
    }

    public void setIfNotExists(boolean ifNotExists) {
        this.ifNotExists = ifNotExists;
    }

    public void setDatabaseComment(TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    public void setDbLocation(TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public void setDbProperties(THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public void setDbOwner(TObjectName dbOwner) {
        this.dbOwner = dbOwner;
    }

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }
}
