/*
 * Kinds of database object that a parsed name is tagged with.
 */
package evriro.gsqlparser;

public enum EDbObjectType {
    unknown, database, schema, table, view, column, function, procedure, variable
}
