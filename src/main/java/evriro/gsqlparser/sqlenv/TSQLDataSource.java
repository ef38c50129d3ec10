package evriro.gsqlparser.sqlenv;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.constant.DbTypeConstant;

/**
 * Where a live database is reached: a DbStrategyFactory key such as "postgresql" or "mySQLV8",
 * host, port, database, user and password.
 */
public class TSQLDataSource {

    private final String dbType;
    private final String hostName;
    private final String port;
    private final String database;
    private final String userName;
    private final String password;

    public TSQLDataSource(String dbType, String hostName, String port, String database, String userName, String password) {
        this.dbType = dbType;
        this.hostName = hostName;
        this.port = port;
        this.database = database;
        this.userName = userName;
        this.password = password;
    }

    public String getDbType() {
        return dbType;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPort() {
        return port;
    }

    public String getDatabase() {
        return database;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    /**
     * Both MySQL keys, mySQLV5 and mySQLV8, give dbvmysql; the other keys are dbTypes keys.
     */
    public EDbVendor getDbVendor() {
        return DbTypeConstant.dbTypes.get(dbType.startsWith("mySQL") ? "mysql" : dbType);
    }

    /**
     * Connects, reads the tables, views and columns, and closes the connection. Failures are
     * thrown as RuntimeException with the cause kept.
     */
    public TSQLEnv exportSQLEnv() {
        TSQLEnv sqlEnv = new TJdbcSQLEnv(this);
        sqlEnv.initSQLEnv();
        return sqlEnv;
    }

    /**
     * Leaves the password out, e.g. "postgresql://localhost:5432/shop as bob".
     */
    @Override
    public String toString() {
        return dbType + "://" + hostName + ":" + port + "/" + database + " as " + userName;
    }
}
