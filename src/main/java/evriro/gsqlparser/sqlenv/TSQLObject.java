/*
 * Base for named catalog objects. It stores the name as written and its vendor-normalized form,
 * and routes identifier checks to TSQLEnv's static helpers. The constructor normalizes the name
 * through the env's vendor. compareTo then compares that stored normalized name with another name,
 * using the vendor's case rule for this object's type. Every static overload funnels into
 * TSQLEnv.isDelimitedIdentifier, normalizeIdentifier or compareIdentifier.
 */
package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;

public abstract class TSQLObject {
    protected String name = null;
    protected String nameKeepCase = null;
    protected TSQLEnv sqlEnv;

    public TSQLEnv getSqlEnv() {
        return sqlEnv;
    }

    public TSQLObject(TSQLEnv sqlEnv, String objectName) {
        this.sqlEnv = sqlEnv;
        nameKeepCase = objectName;
        // Runs while dataObjectType still holds its field default dotUnknown, because a subclass
        // such as TSQLFunction sets its type only after super returns. Normalization does not
        // depend on the type, so the stored name is unaffected.
        name = normalizeIdentifier(objectName);
    }

    public String getNameKeepCase() {
        return nameKeepCase;
    }

    public String getName() {
        return name;
    }

    public void setDataObjectType(ESQLDataObjectType dataObjectType) {
        this.dataObjectType = dataObjectType;
    }

    protected ESQLDataObjectType dataObjectType = ESQLDataObjectType.dotUnknown;

    public ESQLDataObjectType getDataObjectType() {
        return dataObjectType;
    }

    public String getQualifiedName(){
        return "";
    }

    public boolean isDelimitedIdentifier(String identifier){
        return isDelimitedIdentifier(sqlEnv,identifier);
    }

    public String normalizeIdentifier(String identifier){
        return normalizeIdentifier(sqlEnv, dataObjectType, identifier);
    }

    public int compareTo(String objectName){
        return compareTo(this.sqlEnv,getDataObjectType(),this,objectName);
    }


    public static boolean isDelimitedIdentifier(TSQLEnv sqlEnv,String identifier){
        return TSQLEnv.isDelimitedIdentifier(sqlEnv.getDBVendor(),identifier);
    }

    public static String normalizeIdentifier(TSQLEnv sqlEnv,ESQLDataObjectType sqlDataObjectType, String identifier){
        return normalizeIdentifier(sqlEnv.getDBVendor(), sqlDataObjectType,identifier);
    }

    public static String normalizeIdentifier(EDbVendor dbVendor, ESQLDataObjectType sqlDataObjectType, String identifier){
        return TSQLEnv.normalizeIdentifier(dbVendor, sqlDataObjectType, identifier);
    }

    public static int compareTo(TSQLEnv sqlEnv, ESQLDataObjectType sqlDataObjectType, TSQLObject sqlObject, String objectName){
        return compareTo(sqlEnv.getDBVendor(),sqlDataObjectType,sqlObject,objectName);
    }

    public static int compareTo(EDbVendor dbVendor, ESQLDataObjectType sqlDataObjectType, TSQLObject sqlObject, String objectName){
        return compareTo(dbVendor,sqlDataObjectType,sqlObject.getName(),objectName);
    }

    /**
     * Returns 0 when the names match under the vendor rules and -1 otherwise, never a positive
     * value, so it signals equality only and is not an ordering.
     */
    public static int compareTo(EDbVendor dbVendor, ESQLDataObjectType sqlDataObjectType, String pobjectName, String objectName){
        if (TSQLEnv.compareIdentifier(dbVendor,sqlDataObjectType,pobjectName,objectName)){
            return 0;
        }
        return -1;
    }

}
