/*
 * Enumerates the two table DDL actions: dropping a table and creating one.
 */
package evriro.gsqlparser.sqlenv.constant;

public enum  DDLOperator{
    //删除表
    drop,
    //创建表
    create;

}
