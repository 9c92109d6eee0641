/*
 * Runs the session's create, read, update and delete operations against SQLite for annotated
 * entity classes. The table and id column come from AnnotationParser's strategy for the class. For
 * inserts and updates, the SQL is built once from the first non-null object's class, each object's
 * values go into a FieldMetaData map, and sqliteTemplate (inherited from SessionSupport) binds the
 * maps in a batch through a statement setter. Queries go through getScrollData, which uses a
 * loader and then runs a second COUNT query. Deletes, counts and table creation open their own
 * TheDataBaseHelper database for each call and close it.
 */
package com.dorrira.MyDroidLib.orm.core.session;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.dorrira.MyDroidLib.orm.core.AnnotationParser;
import com.dorrira.MyDroidLib.orm.core.AnnotationStructureStrategy;
import com.dorrira.MyDroidLib.orm.core.ClassAnalysis;
import com.dorrira.MyDroidLib.orm.core.FieldMetaData;
import com.dorrira.MyDroidLib.orm.core.SimpleOrmObjectLoader;
import com.dorrira.MyDroidLib.orm.core.SqliteOrmObjectLoader;
import com.dorrira.MyDroidLib.orm.core.TheDataBaseHelper;
import com.dorrira.MyDroidLib.orm.core.sql.SqliteSqlBuilder;
import com.dorrira.MyDroidLib.orm.dao.MyQueryCondition;
import com.dorrira.MyDroidLib.orm.dao.ResultHelp;
import com.dalvarel.IProtocol.log.UniversalLogHolder;
import com.dalvarel.IProtocol.sql.annotation.MyTable;

import java.lang.reflect.Field;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectionUtils;
import unnamed.MultiFunctionAdapter;

/**
 * <p>
 * 数据库管理会话实体
 * </p>
 */
public class DefaultSession extends SessionSupport implements SerenaSession {

    /**
     * Used to open a new TheDataBaseHelper database in deleteList, getCount, checkTableExist and
     * getScrollData.
     */
    private Context mCntext;

    public DefaultSession(Context mCntext) {
        super(mCntext);
        this.mCntext = mCntext;
    }

    /**
     * Wraps the object in a one-element array for saveList and returns the first batch result. It
     * returns -1 for a null object or when saveList returns nothing.
     */
    @Override
    public long save(Object object) {
        if (object == null) {
            return -1;
        }
        Object[] objectIns = new Object[1];
        objectIns[0] = object;
        long[] index = this.saveList(objectIns);
        if (index == null || index.length <= 0) {
            return -1;
        }
        return index[0];
    }

    /**
     * Null entries are dropped first. The first remaining object's class then decides the table,
     * the field list and the INSERT text, so every object must be of that class.
     */
    @Override
    public long[] saveList(Object[] objects) {
        if (objects == null || objects.length <= 0) {
            return null;
        }

        List<Object> list = new ArrayList<Object>();
        for (Object q : objects) {
            if (q != null) {
                list.add(q);
            }
        }
        Object[] targetObj = new Object[list.size()];
        targetObj = list.toArray();
        // Runs the create-table SQL for the class before inserting, so the first save of a new
        // entity class has a table to write into.
        checkTableExist(targetObj[0].getClass());
        Field[] fields = targetObj[0].getClass().getDeclaredFields();

        String sql = SqliteSqlBuilder.getSqlBuilderInstance().doInsertInToTable(
                AnnotationParser.LoadAnnotationStructureStrategy(targetObj[0].getClass()).getTableName(),
                fields);
        // One field map per object, in the same order as targetObj, so the setter binds batch row
        // i from object i.
        Map<String, FieldMetaData>[] dest = new Map[targetObj.length];
        int idx = 0;
        for (Object obj : targetObj) {
            Map data = ClassAnalysis.buildFieldsMap(fields, obj);
            dest[idx] = data;
            idx++;
        }

        return this.sqliteTemplate.batchInsert(sql, new InsertStatementSetter(dest));

    }

    /**
     * Unlike save, this returns -1 only when updates returns null. The result is the first entry
     * of the batch update.
     */
    @Override
    public long update(Object object) {
        if (object == null) {
            return -1;
        }
        Object[] objectIns = new Object[1];
        objectIns[0] = object;
        long[] index = this.updates(objectIns);
        if (index == null) {
            return -1;
        }
        return index[0];
    }

    /**
     * Builds the UPDATE keyed on the id column from the first non-null object's class. Each
     * object's map comes from the three-argument buildFieldsMap overload, where the insert path
     * uses the two-argument one.
     */
    @Override
    public long[] updates(Object[] objects) {
        if (objects == null || objects.length <= 0) {
            UniversalLogHolder.d(getClass().getSimpleName(), "the entityClass is null or entity is null in save!");
            return null;
        }
        List<Object> list = new ArrayList<Object>();
        for (Object q : objects) {
            if (q != null) {
                list.add(q);
            }
        }
        Object[] targetObj = new Object[list.size()];
        targetObj = list.toArray();
        String tableName = AnnotationParser.LoadAnnotationStructureStrategy(targetObj[0].getClass()).getTableName();
        String tableIDName = AnnotationParser.LoadAnnotationStructureStrategy(targetObj[0].getClass()).getIdColumName();
        Field[] fields = targetObj[0].getClass().getDeclaredFields();
        String sql = SqliteSqlBuilder.getSqlBuilderInstance().doUpdateTable(tableName, fields, tableIDName);

        Map<String, FieldMetaData>[] dest = new Map[targetObj.length];
        int idx = 0;
        for (Object obj : targetObj) {
            Map data = ClassAnalysis.buildFieldsMap(fields, obj, true);
            dest[idx] = data;
            idx++;
        }
        return this.sqliteTemplate.batchUpdate(sql, new UpdateStatementSetter(dest));
    }

    @Override
    public Object find(Class entityClass, long id) {
        return this.find(entityClass, id, false);
    }

    /**
     * Example: id 42 with id column "id" gives the where text "id = ? ", the parameter {"42"}
     * typed BIGINT, and paging 0, 1, that is LIMIT 0, 1. The lazy flag is not used. It returns the
     * first row, or null when there is no match or no result.
     */
    @Override
    public Object find(Class entityClass, long id, boolean lazy) {
        AnnotationStructureStrategy structureStrategy = AnnotationParser.LoadAnnotationStructureStrategy(entityClass);
        String idClum = structureStrategy.getIdColumName();
        MyQueryCondition queryCondition = new MyQueryCondition(0, 1, null, idClum + " = ? ",
                new String[]{id + ""}, new int[]{Types.BIGINT},
                null);
        ResultHelp<Object> result = this.find(entityClass, queryCondition);
        if (result == null) {
            return null;
        }
        List<Object> lstWap = result.getResultlist();
        if (lstWap != null && lstWap.size() > 0) {
            return lstWap.get(0);
        }
        return null;
    }

    @Override
    public ResultHelp<Object> find(Class entityClass, MyQueryCondition queryCondition) {
        if (entityClass == null) {
            return null;
        }
        if (queryCondition == null) {
            return this.getScrollData(entityClass, -1, -1, null, null, null, null, null);
        }
        return this.getScrollData(
                entityClass,
                queryCondition.getFirstindex(),
                queryCondition.getMaxresult(),
                queryCondition.getColums(),
                queryCondition.getWheresql(),
                queryCondition.getQueryParamsNames(),
                queryCondition.getQueryParamsTypes(),
                queryCondition.getOrderby());
    }

    /**
     * 批量更新部分字段
     * @param objects    需要更新的对象集合
     * @param cols       更新的字段，以逗号分隔
     * @return 返回批量更新结果
     */
    @Override
    public long[] halfUpdates(Object[] objects, String cols) {
        // A null or empty string returns null. Other text is split into names and handled by the
        // array overload.
        if (objects == null || cols == null || "".equals(cols)) {
            return null;
        }
        // Splitting on "," drops the spaces around each name, so "a, b" yields "a" and "b".
        String[] colNames = cols.trim().split("\\s*,\\s*");

        return this.halfUpdates(objects, colNames);
    }

    /**
     * Placeholders follow cols in order, then the id, and each object's values come from a map
     * built with the same cols. Example: table "user", cols {"name","age"} and id "id" give
     * "UPDATE user SET `name` = ? ,`age` = ?  WHERE id=?".
     */
    @Override
    public long[] halfUpdates(Object[] objects, String[] cols) {
        // A null or empty array throws here, while the string overload returns null for a null
        // array.
        if (objects == null || objects.length <= 0) {
            throw new RuntimeException("invalide update ,no data to apply!");
        }
        List<Object> list = new ArrayList<Object>();
        for (Object q : objects) {
            if (q != null) {
                list.add(q);
            }
        }
        Object[] targetObj = list.toArray();
        // With no columns named, this becomes a full update of every field.
        if (cols == null || cols.length <= 0) {
            return this.updates(targetObj);
        }
        String tableName = AnnotationParser.LoadAnnotationStructureStrategy(targetObj[0].getClass()).getTableName();
        String tableIDName = AnnotationParser.LoadAnnotationStructureStrategy(targetObj[0].getClass()).getIdColumName();
        StringBuilder sqlHalfUpdate = new StringBuilder("UPDATE " + tableName + " SET ");
        for (String col : cols) {
            sqlHalfUpdate.append("`").append(col).append("` = ? ,");
        }
        sqlHalfUpdate.deleteCharAt(sqlHalfUpdate.length() - 1);
        sqlHalfUpdate.append(" WHERE ").append(tableIDName).append("=?");
        UniversalLogHolder.d(getClass().getSimpleName(), "sqlHalfUpdate:" + sqlHalfUpdate.toString());
        Field[] fields = targetObj[0].getClass().getDeclaredFields();
        Map<String, FieldMetaData>[] dest = new Map[targetObj.length];
        int idx = 0;
        for (Object obj : targetObj) {
            dest[idx] = ClassAnalysis.buildFieldsMap(fields, obj, true, cols);
            idx++;
        }
        UniversalLogHolder.d(getClass().getSimpleName(), "the FieldMetaData:" + dest[0]);

        return this.sqliteTemplate.batchUpdate(
                sqlHalfUpdate.toString(), new PartialUpdateStatementSetter(dest));
    }

    /**
     * 更新某个字段
     * @param object     需要更新的对象
     * @param onlyColumn 需要更新的字段
     * @return 返回更新结果，参数无效时返回-1
     */
    @Override
    public long halfUpdate(Object object, String onlyColumn) {
        // The column text goes through the string overload, so "a,b" updates both columns.
        if (object == null || onlyColumn == null || "".equals(onlyColumn)) {
            return -1;
        }
        long[] result = this.halfUpdates(new Object[]{object}, onlyColumn);
        if (result == null) {
            return -1;
        }
        return result[0];
    }

    /**
     * Returns -1 whenever halfUpdates returns null, for example when cols is null or empty and
     * updates has no objects left.
     */
    @Override
    public long halfUpdate(Object object, String[] cols) {
        long[] result = this.halfUpdates(new Object[]{object}, cols);
        if (result == null) {
            return -1;
        }
        return result[0];
    }

    /**
     * A single id goes through the same IN delete as a list.
     */
    @Override
    public void delete(Class entityClass, long id) {
        this.deleteList(entityClass, new long[]{id});
    }

    /**
     * Ids are longs, so they are written straight into the SQL with no bound parameters. Example:
     * ids {3,5} give "delete from T where id in(3 ,5 )". A null class or an empty id array does
     * nothing.
     */
    @Override
    public void deleteList(Class entityClass, long[] ids) {
        if (ids == null || ids.length <= 0 || entityClass == null) {
            return;
        }
        String idName = AnnotationParser.LoadAnnotationStructureStrategy(entityClass).getIdColumName();
        StringBuilder sqldelete = CollectionUtils.builderOf("delete from ");
        sqldelete.append(AnnotationParser.LoadAnnotationStructureStrategy(entityClass).getTableName());
        sqldelete.append(" where ");
        sqldelete.append(idName);
        sqldelete.append(" in(");
        for (long id : ids) {
            sqldelete.append(id);
            sqldelete.append(" ,");
        }

        // Removes the comma after the last id; the space before it stays.
        sqldelete.deleteCharAt(sqldelete.length() - 1);
        sqldelete.append(")");
        UniversalLogHolder.d(getClass().getSimpleName(), "the sql is :" + sqldelete);
        SQLiteDatabase db = new TheDataBaseHelper(mCntext).getReadableDatabase();
        db.execSQL(sqldelete.toString());
        db.close();
    }

    /**
     * The id column is qualified with the table name. Rows are sorted by id in ascending order,
     * not in the order of ids. Example: ids {7,2} give " T.id IN(7,2)" and rows come back with 2
     * first, then 7.
     */
    @Override
    public Object[] findByIds(Class entityClass, long[] ids) {
        AnnotationStructureStrategy strategy = AnnotationParser.LoadAnnotationStructureStrategy(entityClass);
        StringBuilder wherSql = CollectionUtils.builderOf(" ");
        wherSql.append(strategy.getTableName()).append(".").append(strategy.getIdColumName()).append(" IN(");
        for (long id : ids) {
            wherSql.append(id).append(",");
        }
        wherSql.deleteCharAt(wherSql.length() - 1);
        wherSql.append(")");
        Map<String, String> orderbys = new LinkedHashMap<String, String>();
        orderbys.put(strategy.getTableName()+"."+strategy.getIdColumName(),"asc");
        // -1, -1 means no LIMIT, and the condition carries no parameter names or types.
        MyQueryCondition queryCondition = new MyQueryCondition(-1, -1,
                null, wherSql.toString(), null, null,
                orderbys);

        ResultHelp<Object> result = this.getScrollData(
                entityClass, queryCondition.getFirstindex(),
                queryCondition.getMaxresult(),
                queryCondition.getColums(),
                queryCondition.getWheresql(),
                queryCondition.getQueryParamsNames(),
                queryCondition.getQueryParamsTypes(),
                queryCondition.getOrderby());

        if (result == null) {
            return null;
        }
        List<Object> lstWap = result.getResultlist();
        return lstWap.toArray();
    }

    /**
     * Builds "SELECT id FROM T [WHERE ...] [LIMIT first, max]" with no ORDER BY, and reads the
     * rows through IdRowMapper.
     */
    @Override
    public long[] findIDs(Class entityClass, MyQueryCondition query) {
        if (entityClass == null || query == null) {
            return null;
        }
        AnnotationStructureStrategy strategy = AnnotationParser.LoadAnnotationStructureStrategy(entityClass);
        String sql = "SELECT "
                + strategy.getIdColumName()
                + " FROM " + strategy.getTableName()
                + (query.getWheresql() == null || "".equals(query.getWheresql().trim())
                ? " " : (" WHERE " + query.getWheresql().trim()))
                + ((query.getFirstindex() <= -1 || query.getMaxresult() <= -1)
                ? "" : (" LIMIT " + query.getFirstindex() + ", " + query.getMaxresult()));
        UniversalLogHolder.d(getClass().getSimpleName(), sql);
        // These two checks return null unless the parameter names and types are either both null
        // or both non-empty. An empty names array with null types also returns null.
        if (query.getQueryParamsNames() == null || query.getQueryParamsNames().length <= 0) {
            if (query.getQueryParamsTypes() != null) {
                return null;
            }
        }
        if (query.getQueryParamsTypes() == null || query.getQueryParamsTypes().length <= 0) {
            if (query.getQueryParamsNames() != null) {
                return null;
            }
        }
        List<Object> listResult = sqliteTemplate.query(sql, query.getQueryParamsNames(), query.getQueryParamsTypes(),
                new IdRowMapper(strategy));
        // No rows gives null, not an empty array.
        if (listResult == null || listResult.isEmpty()) {
            return null;
        }
        long[] result = new long[listResult.size()];
        int idx = 0;
        for (Object objs : listResult) {
            if (objs == null) {
                continue;
            }
            // IdRowMapper gives a boxed Long; its text is parsed back into a long.
            String id = objs.toString();
            result[idx] = Long.valueOf(id);
            idx++;
        }
        return result;
    }

    /**
     * The table is created first, so a new entity class counts 0 rows instead of failing on a
     * missing table. A null class returns 0, and a class with no declared fields returns -1. COUNT
     * on the id column counts only rows whose id is not null.
     */
    @Override
    public long getCount(Class entityClass) {
        if (entityClass == null) {
            UniversalLogHolder.d(getClass().getSimpleName(), "entityClass is null!");
            return 0;
        }
        checkTableExist(entityClass);
        String tableName = AnnotationParser.LoadAnnotationStructureStrategy(entityClass).getTableName();
        String idName = AnnotationParser.LoadAnnotationStructureStrategy(entityClass).getIdColumName();
        Field[] fields = entityClass.getDeclaredFields();
        if (fields == null || fields.length <= 0) {
            UniversalLogHolder.d(getClass().getSimpleName(), "myTable DeclaredFields Annotation is null!");
            return -1;
        }
        String getCountSql = MultiFunctionAdapter.concatFour(
                "select count(", idName, ") as totalsize from ", tableName);
        UniversalLogHolder.d(getClass().getSimpleName(), "in DefaultSession getCountSql:" + getCountSql);
        SQLiteDatabase sqLiteDatabase = new TheDataBaseHelper(mCntext).getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(getCountSql, null);
        // The count query always returns one row; the cursor must be moved onto it before getInt
        // reads it, and the value is read as an int.
        cursor.moveToNext();
        long result = cursor.getInt(0);
        cursor.close();
        sqLiteDatabase.close();
        return result;
    }

    /**
     * Builds the create-table SQL from the class's MyTable annotation and declared fields. It runs
     * it on a writable database each time it is called: from saveList, getCount, or a direct call.
     */
    @Override
    public void checkTableExist(Class entityClass) {
        if (entityClass == null) {
            return;
        }
        Field[] fields = entityClass.getDeclaredFields();
        MyTable myTable = (MyTable) entityClass.getAnnotation(MyTable.class);
        AnnotationStructureStrategy strategy = AnnotationParser.LoadAnnotationStructureStrategy(entityClass);
        String tableName = strategy.getTableName();
        String sqlCreateTable = SqliteSqlBuilder.getSqlBuilderInstance().
                doCreateTable(tableName, myTable, fields);
        UniversalLogHolder.d(getClass().getSimpleName(), "the sqlCreateTable is:" + sqlCreateTable);
        SQLiteDatabase db = new TheDataBaseHelper(mCntext).getWritableDatabase();
        db.execSQL(sqlCreateTable);
        db.close();
    }

    /**
     * Only entities with no one-to-one or one-to-many field get a loader. Any other entity throws
     * UnsupportedOperationException before a query runs.
     */
    private ResultHelp<Object> getScrollData(Class<?> entityClass, long firstindex, int maxresult, String[] colums,
            String wherSql, String[] queryParamsNames, int[] queryParamsTypes, Map<String, String> orderBy) {
        AnnotationStructureStrategy strategy = AnnotationParser.LoadAnnotationStructureStrategy(entityClass);
        UniversalLogHolder.d(getClass().getSimpleName(), "AnnotationStructureStrategy:" + strategy);
        SqliteOrmObjectLoader objectLoader = null;
        if (strategy.getFieldOneToOne() == null && strategy.getFieldOneToMany() == null) {
            objectLoader = new SimpleOrmObjectLoader();
        }
        // 含一对一或一对多关系的实体暂无对应的加载器
        if (strategy.getFieldOneToOne() != null && strategy.getFieldOneToMany() == null) {
        }
        if (strategy.getFieldOneToMany() != null && strategy.getFieldOneToOne() == null) {
        }
        if (strategy.getFieldOneToOne() != null && strategy.getFieldOneToMany() != null) {
        }
        if (objectLoader == null) {
            throw new UnsupportedOperationException("Not supported yet. Because objectLoader is null");
        }
        ResultHelp<Object> resultHelp = objectLoader.getScrollData(strategy, sqliteTemplate, entityClass,
                firstindex, maxresult, colums, wherSql, queryParamsNames, queryParamsTypes, orderBy);
        // A null from the loader, when types are given without names, is passed on as null and no
        // count is run.
        if (resultHelp == null) {
            return null;
        }
        SQLiteDatabase db = new TheDataBaseHelper(mCntext).getReadableDatabase();
        // The count uses the same where text but no LIMIT or ORDER BY, so totalrecord is the
        // number of matches across all pages, while the result list holds only one page.
        String sql = "SELECT COUNT(" + strategy.getIdColumName() + ") FROM " + strategy.getTableName()
                + (wherSql == null || "".equals(wherSql.trim()) ? " " : " WHERE " + wherSql);
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToNext();
        int totalrecord = cursor.getInt(0);
        resultHelp.setTotalrecord(totalrecord);
        cursor.close();
        db.close();
        return resultHelp;
    }

}
