/*
 * Builds two lookup tables once at class load. dbTypes maps lowercase type keys to EDbVendor
 * values. vendorTypes is its inverse, built by walking dbTypes, so it must be filled only after
 * every dbTypes entry is in place.
 */
package evriro.gsqlparser.sqlenv.constant;

import evriro.gsqlparser.EDbVendor;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class DbTypeConstant {

    public static final Map<String, EDbVendor> dbTypes;

    public static final Map<EDbVendor, String> vendorTypes;

    static {
        dbTypes = new HashMap<String, EDbVendor>();
        dbTypes.put("mysql", EDbVendor.dbvmysql);
        dbTypes.put("oracle", EDbVendor.dbvoracle);
        dbTypes.put("db2", EDbVendor.dbvdb2);
        dbTypes.put("postgresql", EDbVendor.dbvpostgresql);
        dbTypes.put("azuresql", EDbVendor.dbvazuresql);
        dbTypes.put("mssql", EDbVendor.dbvmssql);
        dbTypes.put("snowflake", EDbVendor.dbvsnowflake);
        dbTypes.put("couchbase", EDbVendor.dbvcouchbase);
        dbTypes.put("dax", EDbVendor.dbvdax);
        dbTypes.put("greenplum", EDbVendor.dbvgreenplum);
        dbTypes.put("hive", EDbVendor.dbvhive);
        dbTypes.put("impala", EDbVendor.dbvimpala);
        dbTypes.put("informix", EDbVendor.dbvinformix);
        dbTypes.put("mdx", EDbVendor.dbvmdx);
        dbTypes.put("netezza", EDbVendor.dbvnetezza);
        dbTypes.put("openedge", EDbVendor.dbvopenedge);
        dbTypes.put("redshift", EDbVendor.dbvredshift);
        dbTypes.put("sybase", EDbVendor.dbvsybase);
        dbTypes.put("teradata", EDbVendor.dbvteradata);
        dbTypes.put("vertica", EDbVendor.dbvvertica);
        dbTypes.put("hana", EDbVendor.dbvhana);

        vendorTypes = new HashMap<EDbVendor, String>();
        // If two keys ever shared one vendor, the key iterated last would win, and HashMap
        // iteration order is not fixed. Today all 21 values are distinct, so the inverse also has
        // 21 entries.
        Iterator<String> dbTypeIter = dbTypes.keySet().iterator();
        while (dbTypeIter.hasNext()) {
            String dbType = dbTypeIter.next();
            // For example, the entry "oracle" to EDbVendor.dbvoracle becomes dbvoracle to
            // "oracle".
            vendorTypes.put(dbTypes.get(dbType), dbType);
        }
    }
}
