/*
 * Kinds of object in a SQL environment, with dotUnknown for an unrecognized kind.
 */
package evriro.gsqlparser.sqlenv;

public enum ESQLDataObjectType {
    dotUnknown, dotCatalog, dotSchema, dotTable, dotColumn, dotFunction, dotProcedure, dotTrigger
}
