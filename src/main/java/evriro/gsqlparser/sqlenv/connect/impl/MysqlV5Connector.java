package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * jdbc:mysql://host:port/database, opened by MySQL Connector/J, which also reaches MariaDB.
 */
public class MysqlV5Connector extends JdbcConnector {
    public MysqlV5Connector() {
        super("com.mysql.cj.jdbc.Driver", "jdbc:mysql://%s:%s/%s");
    }
}
