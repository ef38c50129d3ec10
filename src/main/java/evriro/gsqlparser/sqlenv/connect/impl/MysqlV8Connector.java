package evriro.gsqlparser.sqlenv.connect.impl;

/**
 * MySQL 8 takes the same Connector/J driver and URL as MySQL 5.
 */
public class MysqlV8Connector extends MysqlV5Connector {
}
