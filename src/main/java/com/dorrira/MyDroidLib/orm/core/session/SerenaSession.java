/*
 * Contract of a session over annotated entities: saving and updating single objects or arrays,
 * partial updates limited to named columns, finding by id, ids or condition, deleting, counting
 * and ensuring a table exists.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import com.dorrira.MyDroidLib.orm.dao.MyQueryCondition;
import com.dorrira.MyDroidLib.orm.dao.ResultHelp;

/**
 * A database session storing, finding and deleting annotated entities.
 */
public interface SerenaSession {

    long save(Object object);

    long[] saveList(Object[] objects);

    long update(Object object);

    long[] updates(Object[] objects);

    Object find(Class entityClass, long id);

    Object find(Class entityClass, long id, boolean lazy);

    ResultHelp<Object> find(Class entityClass, MyQueryCondition queryCondition);

    long[] halfUpdates(Object[] objects, String cols);

    long[] halfUpdates(Object[] objects, String[] cols);

    long halfUpdate(Object object, String onlyColumn);

    long halfUpdate(Object object, String[] cols);

    void delete(Class entityClass, long id);

    void deleteList(Class entityClass, long[] ids);

    Object[] findByIds(Class entityClass, long[] ids);

    long[] findIDs(Class entityClass, MyQueryCondition query);

    long getCount(Class entityClass);

    /**
     * The database helper's onCreate creates no tables, so each entity class's table has to be
     * created through this call.
     */
    void checkTableExist(Class entityClass);
}
