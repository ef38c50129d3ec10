package evriro.gsqlparser;

import java.util.ArrayList;

/**
 * Every token of a script in order, white space and comments included.
 */
public class TSourceTokenList {

    private final ArrayList<TSourceToken> tokens = new ArrayList<TSourceToken>();

    public void add(TSourceToken token) {
        token.posinlist = tokens.size();
        token.container = this;
        tokens.add(token);
    }

    public TSourceToken get(int index) {
        return tokens.get(index);
    }

    public int size() {
        return tokens.size();
    }
}
