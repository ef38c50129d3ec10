/*
 * Maps database-type keys to strategy objects. A caller passes a key such as "oracle", gets a
 * DbStrategy, and asks it for a Connector. The map is filled once in the static initializer and
 * read through one lazily created factory instance.
 */
package evriro.gsqlparser.sqlenv.connect.strategy;

import evriro.gsqlparser.sqlenv.connect.strategy.impl.AzureSQLStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.Db2Strategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.GreenplumStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.MysqlV5Strategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.MysqlV8Strategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.NetezzaStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.OracleStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.PostgreSQLStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.RedshiftStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.SnowflakeStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.SqlServerStrategy;
import evriro.gsqlparser.sqlenv.connect.strategy.impl.TeradataStrategy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DbStrategyFactory {

    /**
     * ConcurrentHashMap rejects null keys, so getDbStrategy(null) throws NullPointerException
     * rather than returning null.
     */
    private static final Map<String,DbStrategy> strategyMap = new ConcurrentHashMap<String,DbStrategy>();

    static {
        // Keys are matched exactly and case-sensitively; plain "mysql" is not a key here, only
        // "mySQLV5" and "mySQLV8".
        strategyMap.put("mySQLV5",new MysqlV5Strategy());
        strategyMap.put("mySQLV8", new MysqlV8Strategy());
        strategyMap.put("oracle", new OracleStrategy());
        strategyMap.put("mssql", new SqlServerStrategy());
        strategyMap.put("postgresql", new PostgreSQLStrategy());
        strategyMap.put("snowflake", new SnowflakeStrategy());
        strategyMap.put("db2", new Db2Strategy());
        strategyMap.put("netezza", new NetezzaStrategy());
        strategyMap.put("teradata", new TeradataStrategy());
        strategyMap.put("azuresql", new AzureSQLStrategy());
        strategyMap.put("greenplum", new GreenplumStrategy());
        strategyMap.put("redshift", new RedshiftStrategy());
    }

    private DbStrategyFactory(){

    }

    /**
     * The JVM initializes LazyHolder on the first getInstance call, which creates exactly one
     * factory without explicit locking.
     */
    private static class LazyHolder {
        private static final DbStrategyFactory factory = new DbStrategyFactory();
    }

    public static DbStrategyFactory getInstance(){
        return LazyHolder.factory;
    }

    /**
     * Returns null for any key not registered above, so callers must check before calling
     * getDbConnect.
     */
    public DbStrategy getDbStrategy(String dbType){
        return strategyMap.get(dbType);
    }
}
