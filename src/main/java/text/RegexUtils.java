package text;

import java.util.regex.Pattern;

/** String helpers that the built files call in place of Kotlin's text extensions. */
public final class RegexUtils {
    private RegexUtils() {
    }

    /** Replaces every match of the regular expression in input by the replacement. */
    public static String replaceAll(String input, String regex, String replacement) {
        return Pattern.compile(regex).matcher(input).replaceAll(replacement);
    }

    /** Case-sensitive suffix test. */
    public static boolean endsWith(String text, String suffix) {
        return text.endsWith(suffix);
    }
}
