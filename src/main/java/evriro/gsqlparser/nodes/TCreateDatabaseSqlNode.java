/*
 * Holds the parts of a CREATE DATABASE statement as the parser supplies them through the setters.
 * Every field starts null and stays null for a clause the statement does not contain, so a reader
 * must check each getter's result. No method here checks or combines fields: the node only stores
 * what it is given and returns it unchanged.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.TSourceToken;
import evriro.gsqlparser.nodes.hive.THiveWithDBPropertiesClause;

/**
 * CREATE DATABASE name and the clauses given with it.
 */
public class TCreateDatabaseSqlNode extends TParseTreeNode {

    private TObjectName databaseName;
    /**
     * A keyword token rather than a name; the database's own name is held in databaseName.
     */
    private TSourceToken database;
    private TObjectName dbLocation;
    private TObjectName databaseComment;
    /**
     * The name/value pairs of the WITH DBPROPERTIES clause, kept as a node of their own rather
     * than as a name.
     */
    private THiveWithDBPropertiesClause dbProperties;
    private TObjectName dbOwner;
    /**
     * Character set and collation are stored independently; neither is checked against the other.
     */
    private TObjectName characterSet;
    private TObjectName collationName;

    public TObjectName getDatabaseName() {
        return databaseName;
    }

    public void setDatabaseName(TObjectName databaseName) {
        this.databaseName = databaseName;
    }

    /**
     * The DATABASE (or SCHEMA) keyword.
     */
    public TSourceToken getDatabase() {
        return database;
    }

    public void setDatabase(TSourceToken database) {
        this.database = database;
    }

    public TObjectName getDbLocation() {
        return dbLocation;
    }

    public void setDbLocation(TObjectName dbLocation) {
        this.dbLocation = dbLocation;
    }

    public TObjectName getDatabaseComment() {
        return databaseComment;
    }

    public void setDatabaseComment(TObjectName databaseComment) {
        this.databaseComment = databaseComment;
    }

    public THiveWithDBPropertiesClause getDbProperties() {
        return dbProperties;
    }

    public void setDbProperties(THiveWithDBPropertiesClause dbProperties) {
        this.dbProperties = dbProperties;
    }

    public TObjectName getDbOwner() {
        return dbOwner;
    }

    public void setDbOwner(TObjectName dbOwner) {
        this.dbOwner = dbOwner;
    }

    public TObjectName getCharacterSet() {
        return characterSet;
    }

    public void setCharacterSet(TObjectName characterSet) {
        this.characterSet = characterSet;
    }

    public TObjectName getCollationName() {
        return collationName;
    }

    public void setCollationName(TObjectName collationName) {
        this.collationName = collationName;
    }
}
