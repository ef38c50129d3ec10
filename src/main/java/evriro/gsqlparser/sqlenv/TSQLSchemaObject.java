package evriro.gsqlparser.sqlenv;

/**
 * An object that lives in a schema: a table, view, function, procedure or trigger.
 */
public class TSQLSchemaObject extends TSQLObject {

    private TSQLSchema schema;

    public TSQLSchemaObject(TSQLSchema schema, String objectName) {
        super(schema.getSqlEnv(), objectName);
        this.schema = schema;
    }

    public TSQLSchema getSchema() {
        return schema;
    }

    @Override
    public String getQualifiedName() {
        return schema.getQualifiedName() + "." + getName();
    }
}
