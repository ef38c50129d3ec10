package evriro.gsqlparser;

/**
 * One token of the script. Symbols carry their character as code, keywords a code of their own
 * (DATABASE is 425), identifiers 264.
 */
public class TSourceToken {

    public static final int WHITESPACE = 258;
    public static final int COMMENT = 259;
    public static final int IDENT = 264;
    public static final int SCONST = 265;
    public static final int NUMBER = 266;
    public static final int PATH = 267;
    public static final int OPERATOR = 268;
    public static final int DATABASE = 425;

    public int tokencode;
    public int posinlist;
    public TSourceTokenList container;
    public String astext;
    public int lineNo;
    public int columnNo;

    public TSourceToken(String astext, int tokencode, int lineNo, int columnNo) {
        this.astext = astext;
        this.tokencode = tokencode;
        this.lineNo = lineNo;
        this.columnNo = columnNo;
    }

    /**
     * White space and comments.
     */
    public boolean isnonsolidtoken() {
        return tokencode == WHITESPACE || tokencode == COMMENT;
    }

    /**
     * For a string literal, its value: the text inside the quotes (after an N prefix) with '' read
     * as '.
     */
    public String getStringValue() {
        return astext.substring(astext.indexOf('\'') + 1, astext.length() - 1).replace("''", "'");
    }

    @Override
    public String toString() {
        return astext;
    }
}
