package evriro.gsqlparser.util;

public class SQLUtil {

    /**
     * True for null and for text that holds only white space.
     */
    public static boolean isEmpty(String value) {
        return value == null || value.trim().length() == 0;
    }
}
