package evriro.gsqlparser.sqlenv;

import java.util.ArrayList;
import java.util.List;

/**
 * A database. It registers itself with its environment when created.
 */
public class TSQLCatalog extends TSQLObject {

    private List<TSQLSchema> schemaList = new ArrayList<TSQLSchema>();

    public TSQLCatalog(TSQLEnv sqlEnv, String catalogName) {
        super(sqlEnv, catalogName);
        this.dataObjectType = ESQLDataObjectType.dotCatalog;
        sqlEnv.doAddCatalog(this);
    }

    public List<TSQLSchema> getSchemaList() {
        return schemaList;
    }

    public TSQLSchema createSchema(String schemaName) {
        return getSchema(schemaName, true);
    }

    /**
     * Returns the schema of that name, or a new one when createIfNotExist is set, else null.
     */
    public TSQLSchema getSchema(String schemaName, boolean createIfNotExist) {
        for (TSQLSchema s : schemaList) {
            if (s.compareTo(schemaName) == 0) return s;
        }
        if (!createIfNotExist) return null;
        TSQLSchema schema = new TSQLSchema(this, schemaName);
        schemaList.add(schema);
        return schema;
    }
}
