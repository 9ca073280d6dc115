package com.torlatix.lib_util;

import java.util.regex.Pattern;

/**
 * Strips HTML markup from a text, e.g. "<em>数学</em>课" gives "数学课".
 */
public class DeleteHtmlTagUtil {

    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    private DeleteHtmlTagUtil() {
    }

    /**
     * Script and style blocks are dropped with their content, other tags leave their text. The
     * result is trimmed.
     */
    public static String delHtmlTag(String html) {
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.trim();
    }
}
