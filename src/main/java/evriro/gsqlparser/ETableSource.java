/*
 * Kinds of FROM item: a named object, a sub-query or a TD_UNPIVOT call.
 */
package evriro.gsqlparser;

public enum ETableSource {
    objectname, subquery, td_unpivot
}
