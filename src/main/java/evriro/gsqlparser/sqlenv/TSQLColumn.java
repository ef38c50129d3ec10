/*
 * A column of a table: it shares the table's environment, keeps a reference to that table, and
 * adds itself to no list when built.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLColumn extends TSQLObject {

    private TSQLTable table;

    public TSQLColumn(TSQLTable table, String columnName) {
        super(table.getSqlEnv(), columnName);
        this.table = table;
        this.dataObjectType = ESQLDataObjectType.dotColumn;
    }

    public TSQLTable getTable() {
        return table;
    }
}
