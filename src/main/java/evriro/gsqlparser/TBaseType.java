package evriro.gsqlparser;

public class TBaseType {

    /**
     * Strips one pair of delimiters: "x", [x], `x` or 'x'. Other text is returned as it is.
     */
    public static String getTextWithoutQuoted(String text) {
        if (text == null || text.length() < 2) return text;
        char first = text.charAt(0), last = text.charAt(text.length() - 1);
        if ((first == '"' && last == '"') || (first == '[' && last == ']')
                || (first == '`' && last == '`') || (first == '\'' && last == '\'')) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }
}
