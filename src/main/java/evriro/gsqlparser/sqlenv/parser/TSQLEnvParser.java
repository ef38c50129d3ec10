/*
 * Contract for turning environment text for a given database vendor into a TSQLEnv.
 */
package evriro.gsqlparser.sqlenv.parser;

import evriro.gsqlparser.EDbVendor;
import evriro.gsqlparser.sqlenv.TSQLEnv;

public interface TSQLEnvParser {

    public TSQLEnv parseSQLEnv(EDbVendor vendor, String envText);
}
