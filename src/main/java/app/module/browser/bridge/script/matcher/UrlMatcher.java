/*
 * Tests a URL against a userscript pattern. A null pattern or a null url gives false.
 */
package app.module.browser.bridge.script.matcher;

import java.util.regex.Pattern;

/** Greasemonkey @include/@match/@exclude patterns: /regex/ or a glob where * is any text. */
public class UrlMatcher {
    public static boolean matches(String pattern, String url) {
        if (pattern == null || url == null) {
            return false;
        }
        // The length check sends "/" and "//" to glob matching.
        if (pattern.length() > 2 && pattern.startsWith("/") && pattern.endsWith("/")) {
            return Pattern.compile(pattern.substring(1, pattern.length() - 1)).matcher(url).find();
        }
        return url.matches(("\\Q" + pattern + "\\E").replace("*", "\\E.*\\Q"));
    }
}
