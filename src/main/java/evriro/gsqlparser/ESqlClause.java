/*
 * Clauses passed to doParse calls, telling a node where it was parsed.
 */
package evriro.gsqlparser;

public enum ESqlClause {
    unknown, selectList, from, join, where, spAssignValue
}
