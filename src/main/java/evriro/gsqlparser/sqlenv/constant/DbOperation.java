/*
 * Pairs each operation with the suffix that the DDLExportOperation and JSONExportOperation names
 * end in; for example, TODDL gives "2DDL".
 */
package evriro.gsqlparser.sqlenv.constant;

public enum  DbOperation {

    //执行TODDL操作
    TODDL("2DDL"),
    //执行TOJSON操作
    TOJSON("2JSON");

    private String operation;

    DbOperation(String operation){
        this.operation = operation;
    }

    public String getOperation() {
        return operation;
    }
}
