/*
 * Declares the hook that hands back a Connector for one database type.
 */
package evriro.gsqlparser.sqlenv.connect.strategy;

import evriro.gsqlparser.sqlenv.connect.Connector;

public interface DbStrategy {

    public Connector getDbConnect();
}
