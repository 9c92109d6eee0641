/*
 * Part of the cloud storage replacement (CloudStorageServer): writes the XML elements it answers with and reads
 * the few fields of the XML bodies the app sends.
 */
package standin.cloudstorage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Xml {

    private Xml() {
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static String unescape(String s) {
        return s.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&apos;", "'")
                .replace("&amp;", "&");
    }

    static void element(StringBuilder sb, String tag, String text) {
        sb.append('<').append(tag).append('>').append(escape(text == null ? "" : text)).append("</").append(tag)
                .append('>');
    }

    /** The text of the first element of that name (any namespace prefix), or null. */
    static String text(String xml, String tag) {
        List<String> all = texts(xml, tag);
        return all.isEmpty() ? null : all.get(0);
    }

    /** The texts of every element of that name, in order. */
    static List<String> texts(String xml, String tag) {
        List<String> texts = new ArrayList<>();
        Matcher m = Pattern.compile("<(?:\\w+:)?" + tag + "(?:\\s[^>]*)?>(.*?)</(?:\\w+:)?" + tag + ">",
                Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            texts.add(unescape(m.group(1).trim()));
        }
        return texts;
    }

    /** The elements of that name as name attribute -> text (e.g. systemAttribute name="Width">640<). */
    static List<String[]> named(String xml, String tag) {
        List<String[]> pairs = new ArrayList<>();
        Matcher m = Pattern.compile("<(?:\\w+:)?" + tag + "\\s[^>]*name=\"([^\"]*)\"[^>]*>(.*?)</(?:\\w+:)?" + tag
                + ">", Pattern.DOTALL).matcher(xml);
        while (m.find()) {
            pairs.add(new String[] {unescape(m.group(1)), unescape(m.group(2).trim())});
        }
        return pairs;
    }
}
