/*
 * Describes one table a statement uses, filled in through setters: its name and alias, its source
 * kind, how the statement affects it, the statement built for a sub-query, and the column names
 * linked to it. A new table defaults to a named object that is selected from, so callers change
 * the type or effect only for other cases.
 */
package evriro.gsqlparser.nodes;

import evriro.gsqlparser.ETableEffectType;
import evriro.gsqlparser.ETableSource;
import evriro.gsqlparser.stmt.TSelectSqlStatement;

/**
 * A table a statement uses: a named table, a sub-query or a TD_UNPIVOT, with the columns linked to
 * it.
 */
public class TTable extends TParseTreeNode {

    private TObjectName tableName;
    private TObjectName aliasName;
    private ETableSource tableType = ETableSource.objectname;
    private ETableEffectType effectType = ETableEffectType.tetSelect;
    private TSelectSqlStatement subquery;
    /**
     * Final and created empty: callers add linked columns through the getter and cannot replace
     * the list.
     */
    private final TObjectNameList linkedColumns = new TObjectNameList();

    public TObjectName getTableName() {
        return tableName;
    }

    public void setTableName(TObjectName tableName) {
        this.tableName = tableName;
    }

    public TObjectName getAliasName() {
        return aliasName;
    }

    public void setAliasName(TObjectName aliasName) {
        this.aliasName = aliasName;
    }

    public ETableSource getTableType() {
        return tableType;
    }

    public void setTableType(ETableSource tableType) {
        this.tableType = tableType;
    }

    public ETableEffectType getEffectType() {
        return effectType;
    }

    public void setEffectType(ETableEffectType effectType) {
        this.effectType = effectType;
    }

    public TSelectSqlStatement getSubquery() {
        return subquery;
    }

    public void setSubquery(TSelectSqlStatement subquery) {
        this.subquery = subquery;
    }

    public TObjectNameList getLinkedColumns() {
        return linkedColumns;
    }

    /**
     * The name as written, e.g. public.orders; null for a table without a name.
     */
    public String getFullName() {
        return tableName == null ? null : tableName.toString();
    }
}
