package evriro.gsqlparser;

/**
 * Database vendors. TSQLEnv's collation arrays are indexed by ordinal(), so new vendors go at the
 * end and the arrays grow with them.
 */
public enum EDbVendor {
    dbvazuresql, dbvbigquery, dbvdax, dbvdb2, dbvgreenplum, dbvhana, dbvmysql, dbvhive, dbvimpala,
    dbvinformix, dbvmdx, dbvmssql, dbvnetezza, dbvopenedge, dbvoracle, dbvpostgresql, dbvredshift,
    dbvsnowflake, dbvsybase, dbvteradata, dbvvertica, dbvcouchbase
}
