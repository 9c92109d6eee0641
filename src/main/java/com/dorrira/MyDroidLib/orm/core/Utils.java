/*
 * Static helpers that build pieces of SQL text: an ORDER BY clause from a column-to-direction map,
 * and a comma-separated column list with or without a table prefix. Each returns an empty string
 * when given null or empty input, so callers can always append the result.
 */
package com.dorrira.MyDroidLib.orm.core;

import java.util.Map;
import java.util.Set;

import unnamed.CollectionUtils;

/**
 * <p>
 * 公共方法
 * </p>
 */
public class Utils {

    /**
     * 拼排序语句
     * @param orderby 排序数据，KV形式
     * @return 返回组合语句片段
     */
    public static String buildOrderby(Map<String, String> orderby) {
        // Example: a LinkedHashMap {id=asc, name=desc} gives " ORDER BY id asc,name desc". Columns
        // appear in the map's iteration order, so a HashMap gives no fixed order.
        StringBuilder sb = new StringBuilder("");
        if (orderby != null && orderby.size() > 0) {
            sb.append(" ORDER BY ");
            Set<String> keys = orderby.keySet();
            for (String key : keys) {
                sb.append(key);
                sb.append(" ");
                sb.append(orderby.get(key));
                sb.append(",");
            }
            // Removes the comma that the loop leaves after the last entry.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 拼接查询字段，去掉末尾的逗号
     * @param clums 字段
     * @return 返回拼接后的字符
     */
    public static String buildProjection(String[] clums) {
        // Each name is written as " name ,", so the text built by the loop always ends in a comma
        // before it reaches CollectionUtils.trimEnd.
        String projection = "";
        if (clums == null || clums.length == 0) {
            return "";
        }
        for (String clum : clums) {
            projection += " " + clum + " ,";
        }
        return CollectionUtils.trimEnd(1, 0, projection);
    }

    /**
     * 字段名追加表名
     * @param tableName 表名
     * @param clums  字段
     * @return 返回追加表名的字段名
     */
    public static String buildProjectionWithTableName(String tableName, String[] clums) {
        // The same as buildProjection, but each name is written as " table.name ,". Example: table
        // T and {"a"} give " T.a ," before trimEnd.
        String projection = "";
        if (clums == null || clums.length == 0) {
            return "";
        }
        for (String clum : clums) {
            projection += " " + tableName + "." + clum + " ,";
        }
        return CollectionUtils.trimEnd(1, 0, projection);
    }

}
