/*
 * Fills each "?" in a template with an argument, quoting strings for SQL, so format("a = ? and b
 * in (?)", "it's", a list of 1 and 2) gives "a = 'it''s' and b in (1, 2)".
 */
package app.http.client;

import java.util.Collection;

public class QueryFormatter {
    public static String format(String template, Object ...args) {
        template = template.replace("?","%s");
        return String.format(template, sanitizeArgs(args));
    }

    /**
     * Rewrites the args array in place; values that are neither collections nor strings keep the
     * plain %s output of String.format.
     */
    public static Object[] sanitizeArgs(Object ...args) {
        for (int i = 0; i < args.length; i++) {
            Object o = args[i];
            if (o instanceof Collection) {
                // Collection elements keep their toString form and are not quoted.
                args[i] = o.toString().replace("[", "").replace("]","");
            } else if (o instanceof CharSequence){
                // 单引号加倍转义,避免破坏SQL语句
                args[i] = "'" + o.toString().replace("'", "''") + "'";
            }
        }
        return args;
    }
}
