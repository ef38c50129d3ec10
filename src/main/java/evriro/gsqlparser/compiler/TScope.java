package evriro.gsqlparser.compiler;

import evriro.gsqlparser.TCustomSqlStatement;
import evriro.gsqlparser.stmt.TStoredProcedureSqlStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * The variables a statement declares. The global scope has no statement.
 */
public class TScope {

    private TCustomSqlStatement owner;
    private TScope enclosingScope;
    private List<TVariable> variables = new ArrayList<TVariable>();

    public TScope(TCustomSqlStatement owner) {
        this.owner = owner;
    }

    /**
     * A routine or block, which opens a scope that nested blocks see.
     */
    public boolean isRoutine() {
        return owner instanceof TStoredProcedureSqlStatement;
    }

    public TScope getEnclosingScope() {
        return enclosingScope;
    }

    public void setEnclosingScope(TScope enclosingScope) {
        this.enclosingScope = enclosingScope;
    }

    public List<TVariable> getVariables() {
        return variables;
    }
}
