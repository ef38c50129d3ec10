/*
 * A schema inside a catalog that creates and indexes its tables, functions, procedures and
 * triggers. createSchemaObject first searches its own list by type and name, and only on a miss
 * builds the object, appends it and registers it with the shared environment under its
 * catalog.schema.object name. The constructor does not join the catalog's list;
 * TSQLCatalog.getSchema does that.
 */
package evriro.gsqlparser.sqlenv;

import java.util.ArrayList;
import java.util.List;

public class TSQLSchema extends TSQLObject {

    private TSQLCatalog catalog;
    /**
     * Holds what createSchemaObject made; getSchemaObjectList hands out this list itself, so
     * changes made through it show here.
     */
    private List<TSQLSchemaObject> schemaObjectList = new ArrayList<TSQLSchemaObject>();

    public TSQLSchema(TSQLCatalog catalog, String schemaName) {
        super(catalog.getSqlEnv(), schemaName);
        this.catalog = catalog;
        this.dataObjectType = ESQLDataObjectType.dotSchema;
    }

    public TSQLCatalog getCatalog() {
        return catalog;
    }

    /**
     * catalog.schema, from the normalized names.
     */
    @Override
    public String getQualifiedName() {
        return catalog.getName() + "." + getName();
    }

    public List<TSQLSchemaObject> getSchemaObjectList() {
        return schemaObjectList;
    }

    /**
     * Returns the object of that name and type already in this schema, else creates it and
     * registers it with the environment under catalog.schema.object.
     */
    public TSQLSchemaObject createSchemaObject(String objectName, ESQLDataObjectType objectType) {
        // A match needs both the type and the name, so a table and a function both called calc
        // become two separate objects.
        for (TSQLSchemaObject o : schemaObjectList) {
            if (o.getDataObjectType() == objectType && o.compareTo(objectName) == 0) return o;
        }
        TSQLSchemaObject schemaObject;
        switch (objectType) {
            case dotTable:
                schemaObject = new TSQLTable(this, objectName);
                break;
            case dotFunction:
                schemaObject = new TSQLFunction(this, objectName);
                break;
            case dotProcedure:
                schemaObject = new TSQLProcedure(this, objectName);
                break;
            case dotTrigger:
                schemaObject = new TSQLTrigger(this, objectName);
                break;
            // Any other type, such as dotColumn, returns null and neither lists nor registers
            // anything.
            default:
                return null;
        }
        schemaObjectList.add(schemaObject);
        sqlEnv.putSchemaObject(schemaObject.getQualifiedName(), schemaObject);
        return schemaObject;
    }
}
