/*
 * Holds parsed statements in the order they are added; get and size pass straight to an ArrayList,
 * so an out-of-range index throws.
 */
package evriro.gsqlparser;

import java.util.ArrayList;

public class TStatementList {

    private final ArrayList<TCustomSqlStatement> statements = new ArrayList<TCustomSqlStatement>();

    public void add(TCustomSqlStatement statement) {
        statements.add(statement);
    }

    public TCustomSqlStatement get(int index) {
        return statements.get(index);
    }

    public int size() {
        return statements.size();
    }
}
