/*
 * Turns a SQL script into a list of tokens, one per run of characters, for the vendor given.
 * tokenize walks the text once and picks each token's kind from its first one or two characters.
 * The vendor switches on T-SQL, MySQL and Snowflake rules. The helper methods return the index
 * just past a quoted text, number or identifier part. Each token gets the line and column where it
 * starts, and the last solid token is kept for the Snowflake stage-path rule.
 */
package evriro.gsqlparser;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Splits a script into tokens. Every character belongs to a token, so the tokens' texts joined
 * give the script back.
 */
class TLexer {

    /**
     * Reserved words: they get codes of their own and are never taken as names.
     */
    private static final Map<String, Integer> KEYWORDS = new HashMap<String, Integer>();

    static {
        String[] words = {"ALL", "ALTER", "AND", "AS", "BEGIN", "BETWEEN", "BY", "CALL", "CASE", "CHECK",
                "CONSTRAINT", "COPY", "CREATE", "CROSS", "DECLARE", "DEFAULT", "DELETE", "DESC", "DESCRIBE",
                "DISTINCT", "DROP", "ELSE", "END", "EXCEPT", "EXCEPTION", "EXEC", "EXECUTE", "EXISTS", "FOREIGN",
                "FROM", "FULL", "FUNCTION", "GROUP", "HAVING", "IF", "IN", "INNER", "INSERT", "INTERSECT", "INTO",
                "IS", "JOIN", "LEFT", "LIKE", "LIMIT", "MINUS", "NOT", "NULL", "ON", "OR", "ORDER", "OUTER",
                "PRIMARY", "PROCEDURE", "REFERENCES", "RETURN", "RETURNS", "RIGHT", "SCHEMA", "SELECT", "SET",
                "TABLE", "THEN", "TO", "UNION", "UNIQUE", "UPDATE", "USE", "USING", "VALUES", "WHEN", "WHERE",
                "WHILE", "WITH"};
        for (int i = 0; i < words.length; i++) {
            // Codes follow array order, so ALL gets 500 and ALTER gets 501; isKeyword relies on
            // every one being at least 500.
            KEYWORDS.put(words[i], 500 + i);
        }
        KEYWORDS.put("DATABASE", TSourceToken.DATABASE);
    }

    /**
     * Checked in array order, and the first match wins. So "<=" becomes one OPERATOR token, while
     * a lone '<' keeps its own character code.
     */
    private static final String[] OPERATORS = {":=", "||", "<<", ">>", "<=", ">=", "<>", "!=", "::", "=>"};

    static boolean isKeyword(TSourceToken token) {
        return token.tokencode >= 500 || token.tokencode == TSourceToken.DATABASE;
    }

    /**
     * SQL Server, Azure SQL and Sybase: [quoted] names, N'strings', #temp tables, optional ';'.
     */
    static boolean isTsql(EDbVendor vendor) {
        return vendor == EDbVendor.dbvmssql || vendor == EDbVendor.dbvazuresql || vendor == EDbVendor.dbvsybase;
    }

    static TSourceTokenList tokenize(String sql, EDbVendor vendor) {
        TSourceTokenList list = new TSourceTokenList();
        boolean tsql = isTsql(vendor);
        int n = sql.length(), i = 0, line = 1, column = 1;
        TSourceToken previous = null;
        while (i < n) {
            char c = sql.charAt(i);
            // '\0' stands in at the end so the two-character tests need no bounds checks.
            char next = i + 1 < n ? sql.charAt(i + 1) : '\0';
            int start = i;
            int code;
            if (Character.isWhitespace(c)) {
                while (i < n && Character.isWhitespace(sql.charAt(i))) i++;
                code = TSourceToken.WHITESPACE;
            } else if ((c == '-' && next == '-') || (c == '#' && vendor == EDbVendor.dbvmysql)) {
                while (i < n && sql.charAt(i) != '\n') i++;
                code = TSourceToken.COMMENT;
            } else if (c == '/' && next == '*') {
                int end = sql.indexOf("*/", i + 2);
                i = end < 0 ? n : end + 2;
                code = TSourceToken.COMMENT;
            } else if (c == '\'' || ((c == 'N' || c == 'n') && next == '\'' && tsql)) {
                // For N'x' the scan starts at the quote, but start stays on the N, so the token
                // text keeps the prefix.
                i = endOfQuoted(sql, c == '\'' ? i : i + 1, '\'');
                code = TSourceToken.SCONST;
            } else if (c == '"' || c == '`' || (c == '[' && tsql)) {
                i = endOfQuoted(sql, i, c == '[' ? ']' : c);
                // Backquotes always quote a name; double quotes do too, except in MySQL, where
                // they make a string.
                code = c == '"' && vendor == EDbVendor.dbvmysql ? TSourceToken.SCONST : TSourceToken.IDENT;
            } else if (Character.isDigit(c) || (c == '.' && Character.isDigit(next))) {
                i = endOfNumber(sql, i);
                code = TSourceToken.NUMBER;
            } else if (c == '/' && vendor == EDbVendor.dbvsnowflake && previous != null
                    && previous.astext.startsWith("@") && previous.tokencode == TSourceToken.IDENT) {
                // the path after a stage name, e.g. /data/ in @mystage/data/
                while (i < n && !Character.isWhitespace(sql.charAt(i)) && ";,()'".indexOf(sql.charAt(i)) < 0) i++;
                code = TSourceToken.PATH;
            } else if (Character.isLetter(c) || c == '_' || ((c == '@' || c == '$' || (c == '#' && tsql))
                    && (Character.isLetterOrDigit(next) || "_@#~%".indexOf(next) >= 0))) {
                i++;
                while (i < n && isIdentifierPart(sql.charAt(i), c == '@' && vendor == EDbVendor.dbvsnowflake)) i++;
                // Only names starting with a letter are looked up, so "@select" stays IDENT.
                // Locale.ROOT keeps the uppercasing the same under every default locale.
                Integer keyword = Character.isLetter(c) ? KEYWORDS.get(sql.substring(start, i).toUpperCase(Locale.ROOT)) : null;
                code = keyword != null ? keyword : TSourceToken.IDENT;
            } else {
                i++;
                // An unmatched character becomes its own code; '(' gives 40.
                code = c;
                for (String operator : OPERATORS) {
                    if (sql.startsWith(operator, start)) {
                        i = start + operator.length();
                        code = TSourceToken.OPERATOR;
                        break;
                    }
                }
            }
            String text = sql.substring(start, i);
            TSourceToken token = new TSourceToken(text, code, line, column);
            list.add(token);
            // Tokens that isnonsolidtoken reports are skipped here, so the stage-path test looks
            // back to the last solid token.
            if (!token.isnonsolidtoken()) previous = token;
            // Every character moves the column on by one, and '\n' resets it to 1 on the next
            // line.
            for (int k = 0; k < text.length(); k++) {
                if (text.charAt(k) == '\n') {
                    line++;
                    column = 1;
                } else {
                    column++;
                }
            }
        }
        return list;
    }

    private static boolean isIdentifierPart(char c, boolean stage) {
        return Character.isLetterOrDigit(c) || "_$#@".indexOf(c) >= 0 || (stage && ".~%".indexOf(c) >= 0);
    }

    /**
     * The position after the closing quote; a doubled closing quote stands for one character.
     */
    private static int endOfQuoted(String sql, int open, char close) {
        int i = open + 1;
        while (i < sql.length()) {
            if (sql.charAt(i) == close) {
                // A doubled closer is one character in the text. In 'it''s' the pair is skipped,
                // and the last quote ends the token.
                if (i + 1 < sql.length() && sql.charAt(i + 1) == close) {
                    i += 2;
                    continue;
                }
                return i + 1;
            }
            i++;
        }
        // An unclosed quote runs to the end of the script.
        return sql.length();
    }

    private static int endOfNumber(String sql, int i) {
        int n = sql.length();
        while (i < n && Character.isDigit(sql.charAt(i))) i++;
        if (i < n && sql.charAt(i) == '.') {
            i++;
            while (i < n && Character.isDigit(sql.charAt(i))) i++;
        }
        // An exponent is taken only when a digit or sign follows. "2e" leaves the 'e' for a name
        // token, while "1e+" takes the 'e+' even with no digits after it.
        if (i + 1 < n && (sql.charAt(i) == 'e' || sql.charAt(i) == 'E')
                && (Character.isDigit(sql.charAt(i + 1)) || "+-".indexOf(sql.charAt(i + 1)) >= 0)) {
            i += 2;
            while (i < n && Character.isDigit(sql.charAt(i))) i++;
        }
        return i;
    }
}
