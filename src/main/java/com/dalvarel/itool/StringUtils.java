/*
 * Holds static string helpers: an MD5 hex digest, a check that a string contains only digits, a
 * null-or-empty test, and a parser that turns a URL query, or the fragment after "#", into a map
 * of key/value pairs.
 */
package com.dalvarel.itool;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 核心工具类
 */
public final class StringUtils {

    public static String md5Hex(byte[] src) {

        String s =new String(src);

        String ret = null;

        char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
        };

        try {

            // Hex-encodes the 16-byte MD5 digest into 32 lowercase characters, high nibble first;
            // returns null when MD5 is unavailable.
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(src);

            byte tmp[] = md.digest();

            char str[] = new char[16 * 2];
            int k = 0;

            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // Because of the mask, sign extension of negative bytes cannot produce an index
                // outside the table; for example, 0xAB (-85) widens to 0xFFFFFFAB, shifting by 4
                // and masking gives 0xA ('a'), and the low nibble gives 0xB ('b').
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }

            ret = new String(str);

        }
        catch (NoSuchAlgorithmException e) {
            e.getMessage();

        }

        return ret;

    }


    /**
     * Whether the string is a Integer number.
     */
     public static boolean isNumeric(String s) {
          if ("".equals(s) || s==null) {
              return false;
          }
          // With matches() the whole string must consist of ASCII digits, so "12" is true while
          // "-1", "1.5" and " 1" are false; length is not limited.
          Pattern pattern = Pattern.compile("[0-9]*");
          Matcher isNum = pattern.matcher(s);
          return isNum.matches();
     }


    public static boolean isEmpty(String value) {
        // Only null and "" count as empty; a string of spaces does not.
        return "".equals(value) || value == null;
    }

    public static HashMap<String, String> parseQuery(String query) {

        if (query == null || "".equals(query)) {
            return null;

        }

        if (query.contains("=") == false) {
            return null;
        }

        if (query.contains("#") && !query.contains("?")) {

            int inx = query.indexOf("#");
            query = query.substring(inx + 1);
        }

        if (query.contains("?")) {
            int index = query.indexOf("?");
            query = query.substring(index + 1);
        }

        HashMap<String, String> params = null;

        // Without "&" the string must split into exactly two parts on "="; "a=1" gives {a=1},
        // while "a=" or "a=1=2" gives null.
        if (!query.contains("&")) {
            String[] array = query.split("=");
            if (array.length == 2) {
                params = new HashMap<String, String>();
                params.put(array[0], array[1]);
            }

            return params;
        }

        String[] items = query.split("&");

        if (items == null || items.length == 0) {
            return null;
        }

        params = new HashMap<String, String>();

        for (String item : items) {
            if (item == null || "".equals(item)) {
                continue;
            }

            // Pairs that do not split into exactly two parts are skipped; for example,
            // "a=1&b&c=2=3" yields only {a=1}.
            String[] array = item.split("=");
            if (array == null || array.length != 2) {
                continue;
            }

            String k = array[0];

            String v = array[1];

            try {


                // URLDecoder turns "+" into a space and decodes %XX sequences; if decoding fails,
                // the raw key and value are kept.
                k = URLDecoder.decode(k, "UTF-8");
                v = URLDecoder.decode(v, "UTF-8");
            }
            catch (UnsupportedEncodingException ex) {
                Logger.getLogger(StringUtils.class.getName()).log(Level.SEVERE, null, ex);
            }

            // A repeated key overwrites the earlier value, so "a=1&a=2" gives {a=2}.
            params.put(k, v);

        }

        return params;

    }


}
