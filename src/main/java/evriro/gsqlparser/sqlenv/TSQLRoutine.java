/*
 * Base for schema routines such as TSQLProcedure; it sets no data object type of its own.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLRoutine extends TSQLSchemaObject {

    public TSQLRoutine(TSQLSchema schema, String routineName) {
        super(schema, routineName);
    }
}
