/*
 * Keeps an in-memory catalog of databases, schemas and schema objects for one database vendor, and
 * decides how that vendor's identifiers are matched. Static helpers detect delimiters, fold
 * undelimited names by vendor, and compare two names with or without case. The case rule comes
 * from three per-vendor boolean tables indexed by EDbVendor ordinal. The add methods split a
 * dotted name into catalog, schema and object name and delegate creation to TSQLSchema. Lookups go
 * through a map keyed by the case-folded qualified name, which putSchemaObject writes and
 * doSearchSchemaObject reads with the same folding; searchSchemaObject first fills in missing name
 * parts from the defaults or by scanning catalogList.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.TBaseType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public abstract class TSQLEnv {
    /**
     * Per-vendor case sensitivity for column names, indexed by EDbVendor.ordinal(). True means
     * compareIdentifier uses equals, and false means equalsIgnoreCase. All three tables hold 30
     * entries, so a vendor whose ordinal is 30 or more throws ArrayIndexOutOfBoundsException
     * wherever they are indexed.
     */
    public static boolean[] columnCollationCaseSensitive = {false
                  ,false,false,false,false,false,false,false
                  ,false,false,false,false,false,false,false
                  ,false,false,false,false,false,false,true
                  ,false,false,false,false,false,false,false
                  ,false};
    /**
     * Case sensitivity for tables, and in compareIdentifier also for triggers, procedures and
     * functions. putSchemaObject and doSearchSchemaObject consult it only for dotTable keys.
     */
    public static boolean[] tableCollationCaseSensitive = {false,false,false,false,false,false,true,false
                  ,false,false,false,false,false,false,false,false
                  ,false,false,false,false,false,true,true,false
                  ,false,false,false,false,false,false};

    /**
     * Case sensitivity for every other object type, including catalogs and schemas. Every entry is
     * false, so those names always compare ignoring case, and putSchemaObject always upper-cases
     * their map keys.
     */
    public static boolean[] defaultCollationCaseSensitive = {false,false,false,false,false,false,false,false
                      ,false,false,false,false,false,false,false,false
                      ,false,false,false,false,false,false,false,false
                      ,false,false,false,false,false,false};
    /**
     * Looks only at the first character: a backtick for the dbvbigquery, dbvhive, dbvimpala,
     * dbvcouchbase and dbvmysql group; '[' or a double quote for dbvmssql and dbvazuresql; a
     * single quote for dbvdax; and a double quote for every other vendor. identifier must be
     * non-null, and an empty string yields false.
     */
    public static boolean isDelimitedIdentifier(EDbVendor dbVendor, String identifier){
        boolean ret = false;
        switch (dbVendor){
            case dbvbigquery:
            case dbvhive:
            case dbvimpala:
            case dbvcouchbase:
            case dbvmysql:
                ret = identifier.startsWith("`");
                break;
            case dbvmssql:
            case dbvazuresql:
                ret = (identifier.startsWith("[") || identifier.startsWith("\""));
                break;
            case dbvdax:
                ret = identifier.startsWith("'");
                break;
            default:
                ret = identifier.startsWith("\"");
        }
        return ret;
    }

    /**
     * Mirrors isDelimitedIdentifier for the closing character, with the same vendor groups. For
     * dbvmssql and dbvazuresql, either ']' or a double quote counts, whichever character opened
     * the name.
     */
    public static boolean endsWithDelimitedIdentifier(EDbVendor dbVendor, String identifier){
        boolean ret = false;
        switch (dbVendor){
            case dbvbigquery:
            case dbvhive:
            case dbvimpala:
            case dbvcouchbase:
            case dbvmysql:
                ret = identifier.endsWith("`");
                break;
            case dbvmssql:
            case dbvazuresql:
                ret = (identifier.endsWith("]") || identifier.endsWith("\""));
                break;
            case dbvdax:
                ret = identifier.endsWith("'");
                break;
            default:
                ret = identifier.endsWith("\"");
        }
        return ret;
    }

    public boolean isDelimitedIdentifier(String identifier){
        return isDelimitedIdentifier(this.getDBVendor(),identifier);
    }

    /**
     * compareColumn and compareTable are the routes the instance compareIdentifier takes for
     * columns and tables, so overriding either one in a subclass also changes those comparisons.
     */
    public boolean compareColumn(String ident1,String ident2){
        return compareIdentifier(getDBVendor(),ESQLDataObjectType.dotColumn,ident1, ident2);
    }

    public boolean compareTable(String ident1,String ident2){
        return compareIdentifier(getDBVendor(),ESQLDataObjectType.dotTable,ident1, ident2);
    }

    /**
     * Gives the same answer as the static compareIdentifier with this env's vendor, unless a
     * subclass overrides compareTable or compareColumn. Every other type goes straight to the
     * static version.
     */
    public boolean compareIdentifier(ESQLDataObjectType objectType, String ident1, String ident2){
        switch (objectType){
            case dotTable:
                return compareTable(ident1,ident2);
            case dotColumn:
                return compareColumn(ident1, ident2);
            default:
                return compareIdentifier(getDBVendor(), objectType, ident1, ident2);
        }
    }

    /**
     * Normalizes both names first, then picks the case rule by object type. Example: where the
     * table entry is false, Emp and EMP compare equal through equalsIgnoreCase; where it is true,
     * only identical normalized text matches. ident1 must not be null, because normalizeIdentifier
     * passes null through and ident1.equals would then throw. A null ident2 just gives false.
     */
    public static boolean compareIdentifier(EDbVendor dbVendor,ESQLDataObjectType objectType, String ident1, String ident2){
        ident1 = normalizeIdentifier(dbVendor,objectType, ident1);
        ident2 = normalizeIdentifier(dbVendor,objectType, ident2);
        boolean collationSensitive = false;
        switch (objectType){
            case dotTable:
            case dotTrigger:
            case dotProcedure:
            case dotFunction:
                collationSensitive = tableCollationCaseSensitive[dbVendor.ordinal()];
                break;
            case dotColumn:
                collationSensitive = columnCollationCaseSensitive[dbVendor.ordinal()];
                break;
            default:
                collationSensitive = defaultCollationCaseSensitive[dbVendor.ordinal()];
        }
        if (collationSensitive){
            return (ident1.equals(ident2));
        }else{
            return (ident1.equalsIgnoreCase(ident2));
        }
    }

    public static String normalizeIdentifier(EDbVendor dbVendor, ESQLDataObjectType sqlDataObjectType, final String identifier){
        // Null and empty identifiers are returned unchanged before the delimiter check, which
        // would otherwise throw on null.
        if (identifier == null)
            return identifier;
        if (identifier.length()==0) return identifier;
        String ret = "";
        // Delimited names go to TBaseType.getTextWithoutQuoted and skip the case folding below.
        // Undelimited names are upper-cased for dbvdb2 and dbvoracle, lower-cased for
        // dbvpostgresql, dbvgreenplum and dbvredshift, and kept as written otherwise. Example:
        // dbvoracle turns emp into EMP, and dbvpostgresql turns Emp into emp. The object type
        // argument does not affect the result.
        if (isDelimitedIdentifier(dbVendor,identifier)){
            ret = TBaseType.getTextWithoutQuoted(identifier);
        }else{
            switch (dbVendor){
                case dbvdb2:
                case dbvoracle:
                    ret = identifier.toUpperCase();
                    break;
                case dbvpostgresql:
                case dbvgreenplum:
                case dbvredshift:
                    ret = identifier.toLowerCase();
                    break;
                default:
                    ret = identifier;
            }
        }
        return ret;
    }

    /**
     * When false, every add method called with fromDDL true returns null without creating
     * anything. Calls with fromDDL false are not affected.
     */
    private boolean enableGetMetadataFromDDL = true;
    /**
     * Set once in the constructor. It selects the delimiter rules, the case folding and the index
     * into the collation tables for every instance method.
     */
    private EDbVendor dbVendor;

    public void setEnableGetMetadataFromDDL(boolean enableGetMetadataFromDDL) {
        this.enableGetMetadataFromDDL = enableGetMetadataFromDDL;
    }

    public boolean isEnableGetMetadataFromDDL() {
        return enableGetMetadataFromDDL;
    }

    public TSQLEnv (EDbVendor dbVendor){
        this.dbVendor = dbVendor;
    }

    public EDbVendor getDBVendor() {
        return dbVendor;
    }

    /**
     * Left to subclasses; nothing in this class calls it.
     */
    public abstract void initSQLEnv();

    /**
     * Returns the field itself, so callers see and can change the live list.
     */
    public List<TSQLCatalog> getCatalogList() {
        return catalogList;
    }

    private String serverName = null;
    /**
     * Kept in insertion order. searchCatalog and the scans in searchSchemaObject walk it front to
     * back, so the first match wins.
     */
    private List<TSQLCatalog> catalogList = new ArrayList<TSQLCatalog>();

    /**
     * Rejects a catalog whose name exactly equals one already listed (case-sensitive
     * String.compareTo) and returns false. Otherwise it appends the catalog and returns true.
     * Unlike searchCatalog, no vendor case rule applies here.
     */
    protected boolean doAddCatalog(TSQLCatalog sqlCatalog){
        boolean isFound = false;
        for (TSQLCatalog c:catalogList){
            if (sqlCatalog.getName().compareTo(c.getName())==0){
                isFound = true;
                break;
            }
        }
        if (!isFound)catalogList.add(sqlCatalog);
        return !isFound;
    }

    /**
     * Maps the case-folded qualified name to its object. putSchemaObject and doSearchSchemaObject
     * must fold keys the same way, or lookups miss.
     */
    private HashMap<String,TSQLSchemaObject> schemaObjectList = new HashMap<String, TSQLSchemaObject>();
    /*
    key : [database].[schema].[objectname]
     */
    protected boolean putSchemaObject(String schemaObjectName,TSQLSchemaObject schemaObject){
        // Upper-cases the whole key when the relevant collation entry is false; for example,
        // db.s.emp is stored as DB.S.EMP. A later put with the same folded key replaces the
        // earlier object, and true is returned either way.
        String newSchemaName = schemaObjectName;
        if (schemaObject.getDataObjectType() == ESQLDataObjectType.dotTable){
            if (!tableCollationCaseSensitive[getDBVendor().ordinal()]){
                newSchemaName = newSchemaName.toUpperCase();
            }
        }else{
            if (!defaultCollationCaseSensitive[getDBVendor().ordinal()]){
                newSchemaName = newSchemaName.toUpperCase();
            }
        }
        schemaObjectList.put(newSchemaName,schemaObject);
        return true;
    }

    private String defaultCatalogName = null;
    private String defaultSchemaName = null;
    public static final String DEFAULT_DB_NAME = "DEFAULT";
    public static final String DEFAULT_SCHEMA_NAME = "DEFAULT";


    /**
     * qualifiedName must split on dots into at least three parts, or parts[1] or parts[2] throws.
     * Because split drops trailing empty parts, the object name must be non-empty. An empty
     * catalog or schema part means that level is unknown. If both are given, one direct lookup is
     * made. If only the schema is given, the default catalog is tried, or else every catalog. If
     * only the catalog is given, the default schema is tried, or else every schema of that
     * catalog. If neither is given, all catalogs and schemas are scanned.
     */
    protected TSQLSchemaObject searchSchemaObject(String qualifiedName, ESQLDataObjectType objectType){
        TSQLSchemaObject result = null;
        TSQLSchemaObject schemaObject = null;

        String [] parts = qualifiedName.split("\\.");
        // Each part is normalized with its own object type. The object part always uses dotTable,
        // whatever objectType is.
        String catalog = TSQLObject.normalizeIdentifier(this, ESQLDataObjectType.dotCatalog, parts[0]);
        String schema = TSQLObject.normalizeIdentifier(this,ESQLDataObjectType.dotSchema, parts[1]);
        String table = TSQLObject.normalizeIdentifier(this,ESQLDataObjectType.dotTable, parts[2]);

        // These are null when no default is set. They are used only in branches that first check
        // that the default is non-null.
        String normalizedCurrentCatalogName = TSQLObject.normalizeIdentifier(this, ESQLDataObjectType.dotCatalog,defaultCatalogName);
        String normalizedCurrentSchemaName = TSQLObject.normalizeIdentifier(this, ESQLDataObjectType.dotSchema,defaultSchemaName);
        // Example: ..emp, as built by qualifySchemaObjectName with no defaults, has an empty
        // catalog and schema and falls through to the last branch.
        if (catalog.length()>0&&schema.length()>0){
            result = doSearchSchemaObject(catalog+"."+schema+"."+table, objectType);
        }else if (schema.length()>0){
            if (defaultCatalogName == null)
            {
                for (TSQLCatalog c: catalogList){
                    // Uses each catalog's name field, which holds the normalized form set by
                    // TSQLObject's constructor.
                    result = doSearchSchemaObject(c.name+"."+schema+"."+table, objectType);
                    if (result != null)
                        break;
                }
            }else{
                result = doSearchSchemaObject(normalizedCurrentCatalogName+"."+schema+"."+table, objectType);
            }
        }else if (catalog.length()>0){
            if (defaultSchemaName == null)
            {
                for (TSQLCatalog c: catalogList){
                    if (c.compareTo(catalog)!=0)
                        continue;
                    for (TSQLSchema s: c.getSchemaList()){
                        result = doSearchSchemaObject(s.getQualifiedName()+"."+table, objectType);
                        if (result != null)
                            break;
                    }
                    if (result != null)
                        break;
                }
            }else{
                result = doSearchSchemaObject(catalog+"."+normalizedCurrentSchemaName+"."+table, objectType);
            }
        }else{
            for (TSQLCatalog c: catalogList){
                // When a default catalog is set, only that catalog is searched; the default schema
                // restricts the inner loop the same way. With no defaults, the first schema in
                // list order that holds a matching object wins.
                if ((defaultCatalogName!=null)&&(c.compareTo(defaultCatalogName)!=0))
                        continue;
                for (TSQLSchema s: c.getSchemaList()){
                    if ((defaultSchemaName!=null)&&(s.compareTo(defaultSchemaName)!=0))
                        continue;
                    result = doSearchSchemaObject(s.getQualifiedName()+"."+table, objectType);
                    if (result != null)
                        break;
                }
                if (result != null)
                    break;
            }
        }

        return result;
    }

    /**
     * The name must already have three dot-separated parts, because this method, unlike
     * searchFunction, does not call qualifySchemaObjectName. A result that is not a TSQLTable is
     * reported as null.
     */
    public TSQLTable searchTable(String qualifiedTablename){
        TSQLSchemaObject result = searchSchemaObject(qualifiedTablename,ESQLDataObjectType.dotTable);
        if (result instanceof TSQLTable){
            return (TSQLTable)result;
        }else{
            return null;
        }
    }

    /**
     * Applies the same folding as putSchemaObject so that keys match. The lookup is an exact map
     * get, with no delimiter stripping or vendor normalization here.
     */
    private TSQLSchemaObject doSearchSchemaObject(String qualifiedName, ESQLDataObjectType objectType){
        String newSchemaName = qualifiedName;
        if (objectType == ESQLDataObjectType.dotTable){
            if (!tableCollationCaseSensitive[getDBVendor().ordinal()]){
                newSchemaName = newSchemaName.toUpperCase();
            }
        }else{
            if (!defaultCollationCaseSensitive[getDBVendor().ordinal()]){
                newSchemaName = newSchemaName.toUpperCase();
            }
        }

        return schemaObjectList.get(newSchemaName);
    }

    public String getDefaultCatalogName() {
        return defaultCatalogName;
    }

    public String getDefaultSchemaName() {
        return defaultSchemaName;
    }

    public void setDefaultCatalogName(String defaultCatalogName) {
        this.defaultCatalogName = defaultCatalogName;
    }

    public void setDefaultSchemaName(String defaultSchemaName) {
        this.defaultSchemaName = defaultSchemaName;
    }

    public TSQLCatalog createSQLCatalog(String catalogName){
        return getSQLCatalog(catalogName,true);
    }

    /**
     * Returns the catalog that searchCatalog finds. If none is found and creation was requested,
     * builds a new TSQLCatalog bound to this env; this method does not itself add it to
     * catalogList.
     */
    public TSQLCatalog getSQLCatalog(String catalogName, boolean createIfNotExist){
        TSQLCatalog result = null;
        result = searchCatalog(catalogName);

        if ((createIfNotExist)&&(result == null)){
            result = new TSQLCatalog(this,catalogName);
        }
        return result;
    }

    /**
     * Matches through TSQLObject.compareTo, which uses vendor normalization and the case rule, and
     * returns the first match or null.
     */
    public TSQLCatalog searchCatalog(String catalogName){
        TSQLCatalog result = null;
        for (TSQLCatalog c:catalogList){
            if (c.compareTo(catalogName)==0){
                result = c;
                break;
            }
        }
        return result;
    }

    public TSQLSchema createSQLSchema(String qualifiedSchemaName){
        return getSQLSchema(qualifiedSchemaName, true);
    }

    /**
     * qualifiedSchemaName must hold a catalog and a schema separated by a dot, such as db.s; a
     * name without a dot throws on parts[1]. Returns null when the catalog is missing and creation
     * is off.
     */
    public TSQLSchema getSQLSchema (String qualifiedSchemaName, boolean createIfNotExist){
        TSQLSchema result = null;

        String [] parts = qualifiedSchemaName.split("\\.");
        String catalogName = parts[0];
        String schemaName = parts[1];
        TSQLCatalog catalog = getSQLCatalog(catalogName, createIfNotExist);
        if (catalog == null) return result;
        return catalog.getSchema(schemaName, createIfNotExist);
    }

    /**
     * Returns null, not an empty list, when the table is not found.
     */
    public ArrayList<String> getColumnsInTable(String qualifiedTablename){
        TSQLTable tsqlTable = searchTable(qualifiedTablename);
        if (tsqlTable == null) return null;
        return tsqlTable.getColumns();
    }

    /**
     * Returns false when the table is not found, before any column is checked.
     */
    public boolean columnInTable(String qualifiedTablename, String columnName){
        TSQLTable tsqlTable = searchTable(qualifiedTablename);
        if (tsqlTable == null) return false;
        return tsqlTable.searchColumn(columnName);
    }

    /**
     * Resolves the catalog and schema from the dotted name, falling back first to the defaults and
     * then to DEFAULT_DB_NAME or DEFAULT_SCHEMA_NAME. It creates them as needed and creates the
     * object under the last name part. Examples: db.s.t gives db, s and t; s.t with no default
     * catalog gives DEFAULT, s and t; the four-part x.db.s.t uses the second and third parts.
     */
    public TSQLSchemaObject doAddSchemaObject(String qualifiedObjectName, ESQLDataObjectType objectType){
        String db = getDatabaseName(qualifiedObjectName)==null?getDefaultCatalogName() : getDatabaseName(qualifiedObjectName);
        // An empty part, as in ..t, is not null, so it skips the default catalog and goes straight
        // to DEFAULT_DB_NAME. The schema check below behaves the same way.
        if ((db == null) || (db.length() == 0)){
            db = DEFAULT_DB_NAME;
        }
        String schema = getSchemaName(qualifiedObjectName)==null?getDefaultSchemaName() : getSchemaName(qualifiedObjectName);
        if ((schema == null) || (schema.length() == 0)){
            schema = DEFAULT_SCHEMA_NAME;
        }
        TSQLCatalog sqlCatalog = createSQLCatalog(db);
        TSQLSchema sqlSchema = sqlCatalog.createSchema(schema);
        return sqlSchema.createSchemaObject(getObjectName(qualifiedObjectName),objectType);
    }

    /*
    if fromDDL is true, the function should be added if enableGetMetadataFromDDL is true.
     */
    public TSQLFunction addFunction(String qualifiedFunctionName, boolean fromDDL) {
        // Only the fromDDL path is gated by enableGetMetadataFromDDL. The cast throws
        // ClassCastException if the created object is not a TSQLFunction; the add methods below
        // follow the same pattern.
        if (fromDDL){
            if (!isEnableGetMetadataFromDDL()) return null;
        }
        return (TSQLFunction) doAddSchemaObject(qualifiedFunctionName,ESQLDataObjectType.dotFunction);
    }
    public TSQLProcedure addProcedure(String qualifiedProcedureName, boolean fromDDL){
        if (fromDDL){
            if (!isEnableGetMetadataFromDDL()) return null;
        }
        return (TSQLProcedure) doAddSchemaObject(qualifiedProcedureName,ESQLDataObjectType.dotProcedure);
    }
    public TSQLTrigger addTrigger(String qualifiedTriggerName, boolean fromDDL) {
        if (fromDDL){
            if (!isEnableGetMetadataFromDDL()) return null;
        }
        return (TSQLTrigger) doAddSchemaObject(qualifiedTriggerName,ESQLDataObjectType.dotTrigger);
    }

    public TSQLTable addTable(String qualifiedTableName, boolean fromDDL){
        if (fromDDL){
            if (!isEnableGetMetadataFromDDL()) return null;
        }
        return (TSQLTable) doAddSchemaObject(qualifiedTableName,ESQLDataObjectType.dotTable);
    }

    public TSQLTable addView(String qualifiedViewName, boolean fromDDL){
        if (fromDDL){
            if (!isEnableGetMetadataFromDDL()) return null;
        }
        // Views are stored as dotTable objects and told apart only by the view flag set next, so
        // searchTable also finds them.
        TSQLTable tsqlTable = (TSQLTable) doAddSchemaObject(qualifiedViewName,ESQLDataObjectType.dotTable);
        tsqlTable.setView(true);
        return tsqlTable;
    }

    /*
    return the last part of single identifier, an object, and a function name.
     */
    public static String getObjectName(String schemaObjectName){
        // Splits on literal dots and returns the last part. Example: db.s.t gives t, and a name
        // without dots is returned whole.
        String [] names = schemaObjectName.split("[.]");
        return names[names.length-1];
    }

    /*
    return the database part of a qualified a table, a view, a sequence object.
     */
    public static String getDatabaseName(String schemaObjectName){
        // Only three- and four-part names carry a database. For four parts the first part is
        // skipped; for example, x.db.s.t gives db. One- and two-part names give null.
        String [] names = schemaObjectName.split("[.]");
        if (names.length == 3){
            return names[0];
        }else if (names.length == 4){
            return names[1];
        }
        return null;
    }

    /*
    return the schema part of a qualified a table, a view, a sequence object.
     */
    public static String getSchemaName(String schemaObjectName){
        // For two to four parts, the schema is the second-to-last part: s.t, db.s.t and x.db.s.t
        // all give s. Other lengths give null.
        String [] names = schemaObjectName.split("[.]");
        if (names.length == 2){
            return names[0];
        }else if(names.length == 3){
            return names[1];
        }else if(names.length == 4){
            return names[2];
        }
        return null;
    }

    /**
     * Completes a one- or two-part name with the defaults before searching, so the three-part
     * precondition of searchSchemaObject holds.
     */
    public TSQLFunction searchFunction(String qualifiedTablename){
        TSQLSchemaObject result = searchSchemaObject(qualifySchemaObjectName(qualifiedTablename),ESQLDataObjectType.dotFunction);
        if (result instanceof TSQLFunction){
            return (TSQLFunction)result;
        }else{
            return null;
        }
    }

    /**
     * Missing defaults become empty parts, which searchSchemaObject treats as unknown levels.
     * Example: with default schema s1 and no default catalog, f becomes .s1.f and s2.f becomes
     * .s2.f. Three-part names, and names with four or more parts, are returned unchanged.
     */
    public String qualifySchemaObjectName(String schemaObjectName){
        if (schemaObjectName.split("[.]").length == 3) return schemaObjectName;
        String schema = getDefaultSchemaName() ==null?"":getDefaultSchemaName();
        String db = getDefaultCatalogName() == null?"":getDefaultCatalogName();
        String [] names = schemaObjectName.split("[.]");
        if (names.length == 1){
            return db+"."+schema+"."+schemaObjectName;
        }else if(names.length == 2){
            return db+"."+names[0]+"."+names[1];
        }else{
            return schemaObjectName;
        }
    }

    @Override
    public String toString() {
        // Lists each catalog, then each schema with its tables, views, procedures and functions.
        // The four builders are cleared at the end of every schema so that objects are not
        // repeated under later schemas. Triggers and any other types without a case in the switch
        // are left out.
        String lcResult = "";
        StringBuilder tables = new StringBuilder();
        StringBuilder views = new StringBuilder();
        StringBuilder functions = new StringBuilder();
        StringBuilder procedures = new StringBuilder();

        for (int i=0;i<getCatalogList().size();i++){
            TSQLCatalog tsqlCatalog = getCatalogList().get(i);
            lcResult += "\ndatabase:"+tsqlCatalog.getName();
            for (int j=0;j<tsqlCatalog.getSchemaList().size();j++){
                TSQLSchema tsqlSchema = tsqlCatalog.getSchemaList().get(j);
                lcResult += "\n\tschema:"+tsqlSchema.getName();
                for(int k=0;k<tsqlSchema.getSchemaObjectList().size();k++){
                    TSQLSchemaObject schemaObject = tsqlSchema.getSchemaObjectList().get(k);
                    switch (schemaObject.getDataObjectType()){
                        case dotTable:
                            TSQLTable tsqlTable = (TSQLTable)schemaObject;
                            // Views and tables share dotTable and are split by the view flag. Both
                            // list their column names one indent deeper.
                            if (tsqlTable.isView() ){
                                views.append("\n\t\t\t"+schemaObject.getName());
                                for (int m=0; m<tsqlTable.getColumnList().size();m++){
                                    views.append("\n\t\t\t\t"+tsqlTable.getColumnList().get(m).getName());
                                }
                            }else{
                                tables.append("\n\t\t\t"+schemaObject.getName());
                                //handling columns
                                for (int m=0; m<tsqlTable.getColumnList().size();m++){
                                    tables.append("\n\t\t\t\t"+tsqlTable.getColumnList().get(m).getName());
                                }
                            }
                            break;
                        case dotFunction:
                            functions.append("\n\t\t\t"+schemaObject.getName());
                            break;
                        case dotProcedure:
                            procedures.append("\n\t\t\t"+schemaObject.getName());
                            break;
                    }
                }
                //tables
                lcResult += "\n\t\ttables:"+tables.toString();
                lcResult += "\n\t\tviews:"+views.toString();
                lcResult += "\n\t\tprocedure:"+procedures.toString();
                lcResult += "\n\t\tfunction:"+functions.toString();
                tables.setLength(0);
                views.setLength(0);
                procedures.setLength(0);
                functions.setLength(0);
            }
        }
        return lcResult;
    }

    /**
     * Delegates entirely to the data source's exportSQLEnv.
     */
    public static TSQLEnv valueOf(TSQLDataSource datasource){
        return datasource.exportSQLEnv();
    }

    public void getVariableValue(final String variableName,String variableValue){
    }

    /**
     * Returns an empty string for every procedure and position in this class.
     */
    public String getProcedureParameterValue(final  String procedureName, int paramPos){
        return "";
    }
}
