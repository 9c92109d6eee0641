/*
 * Contract for loading one page of entities of a class through a SqliteTemplate, filtered by a
 * where clause and ordering, returned as a ResultHelp.
 */
package com.dorrira.MyDroidLib.orm.core;

import com.dorrira.MyDroidLib.orm.dao.ResultHelp;

import java.util.Map;

/**
 * Loads a page of entities of a class.
 */
public interface SqliteOrmObjectLoader {

    ResultHelp<Object> getScrollData(AnnotationStructureStrategy annotationStructureStrategy, SqliteTemplate sqliteTemplate,
            Class entityClass, long firstIndex, int maxResult, String[] columns,
            String wherSql, String[] queryParamsNames, int[] queryParamsTypes, Map<String, String> orderBy);
}
