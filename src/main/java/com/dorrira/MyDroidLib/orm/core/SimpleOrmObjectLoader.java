/*
 * Runs a paged SELECT for an entity with no one-to-one or one-to-many links and wraps the rows in
 * a ResultHelp. It builds the SQL from the strategy's table name and the optional columns, where
 * text, order map and paging values. It then hands the SQL and the parameter values and types to
 * SqliteTemplate.query, with an ObjectRowMapper that creates one entity per row. The total record
 * count is not set here; DefaultSession fills it in afterwards.
 */
package com.dorrira.MyDroidLib.orm.core;

import com.dorrira.MyDroidLib.orm.dao.ResultHelp;
import com.dalvarel.IProtocol.log.UniversalLogHolder;

import java.util.List;
import java.util.Map;

/**
 * <p>
 * there is no any object nesting object
 * 实体类没有嵌套其他实体类
 * </p>
 */
public class SimpleOrmObjectLoader implements SqliteOrmObjectLoader {

    @Override
    public ResultHelp<Object> getScrollData(AnnotationStructureStrategy annotationStructureStrategy, SqliteTemplate sqliteTemplate,
            Class entityClass, long firstIndex, int maxResult, String[] columns,
            String wherSql, String[] queryParamsNames, int[] queryParamsTypes, Map<String, String> orderBy) {
        if (sqliteTemplate == null) {
            throw new RuntimeException("sqliteTemplate is null in SimpleOrmObjectLoader ,game over!");
        }
        // Example: table T, null columns, where "age > ?", no order, firstIndex 0 and maxResult 10
        // give "SELECT  * FROM T WHERE age > ? LIMIT 0, 10". If either paging value is -1 or less,
        // there is no LIMIT. The where text goes into the SQL as written, and only its
        // placeholders are bound.
        String sql = "SELECT "
                + (columns == null || columns.length <= 0 ? " * " : Utils.buildProjection(columns))
                + " FROM " + annotationStructureStrategy.getTableName()
                + (wherSql == null || "".equals(wherSql.trim()) ? " " : " WHERE " + wherSql)
                + Utils.buildOrderby(orderBy)
                + ((firstIndex <= -1 || maxResult <= -1) ? "" : (" LIMIT " + firstIndex + ", " + maxResult));
        UniversalLogHolder.d(getClass().getSimpleName(), sql);
        // 没有参数值却给出了参数类型时不查询
        if (queryParamsNames == null || queryParamsNames.length <= 0) {
            // Types given without any names makes the method return null instead of a ResultHelp.
            // DefaultSession's callers then return null as well.
            if (queryParamsTypes != null) {
                return null;
            }
        }
        List<Object> listResult = sqliteTemplate.query(sql, queryParamsNames, queryParamsTypes,
                new ObjectRowMapper(entityClass, entityClass.getDeclaredFields(), annotationStructureStrategy));
        ResultHelp<Object> resultHelp = new ResultHelp<Object>();
        resultHelp.setResultlist(listResult);
        return resultHelp;
    }
}
