/*
 * A procedure in a schema; beyond its routine base it only sets the dotProcedure type.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLProcedure extends TSQLRoutine {

    public TSQLProcedure(TSQLSchema schema, String procedureName) {
        super(schema, procedureName);
        this.dataObjectType = ESQLDataObjectType.dotProcedure;
    }
}
