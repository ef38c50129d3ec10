/*
 * A trigger in a schema; beyond its schema object base it only sets the dotTrigger type.
 */
package evriro.gsqlparser.sqlenv;

public class TSQLTrigger extends TSQLSchemaObject {

    public TSQLTrigger(TSQLSchema schema, String triggerName) {
        super(schema, triggerName);
        this.dataObjectType = ESQLDataObjectType.dotTrigger;
    }
}
