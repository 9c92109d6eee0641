package com.dorrira.MyDroidLib.orm.core.sql;

import com.dalvarel.IProtocol.beans.JDataTypes;
import com.dalvarel.IProtocol.sql.annotation.MyTable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * Builds the SQLite statements of the ORM; the column order matches ClassAnalysis.buildFieldsMap
 * (all columns but the id in field order, then the id).
 */
public class SqliteSqlBuilder {

    private static final SqliteSqlBuilder INSTANCE = new SqliteSqlBuilder();

    public static SqliteSqlBuilder getSqlBuilderInstance() {
        return INSTANCE;
    }

    private static boolean isColumn(Field field) {
        return !Modifier.isStatic(field.getModifiers()) && JDataTypes.getDataType(field) != null;
    }

    private static String idColumName(MyTable myTable) {
        return myTable == null ? "id" : myTable.idColumName();
    }

    /**
     * "INSERT INTO t (`a`,`b`) VALUES (?,?)" over every column but the one named "id" or as the
     * entity's id column; the id is assigned by the database.
     */
    public String doInsertInToTable(String tableName, Field[] fields) {
        String idName = idColumName(fields.length > 0 ? fields[0].getDeclaringClass().getAnnotation(MyTable.class) : null);
        StringBuilder columns = new StringBuilder();
        StringBuilder values = new StringBuilder();
        for (Field field : fields) {
            if (!isColumn(field) || field.getName().equalsIgnoreCase(idName)) {
                continue;
            }
            columns.append("`").append(field.getName()).append("`,");
            values.append("?,");
        }
        if (columns.length() > 0) {
            columns.deleteCharAt(columns.length() - 1);
            values.deleteCharAt(values.length() - 1);
        }
        return "INSERT INTO " + tableName + " (" + columns + ") VALUES (" + values + ")";
    }

    /**
     * "UPDATE t SET `a` = ? ,`b` = ? WHERE id=?" over every column but the id.
     */
    public String doUpdateTable(String tableName, Field[] fields, String tableIDName) {
        StringBuilder sql = new StringBuilder("UPDATE " + tableName + " SET ");
        for (Field field : fields) {
            if (!isColumn(field) || field.getName().equalsIgnoreCase(tableIDName)) {
                continue;
            }
            sql.append("`").append(field.getName()).append("` = ? ,");
        }
        sql.deleteCharAt(sql.length() - 1);
        sql.append(" WHERE ").append(tableIDName).append("=?");
        return sql.toString();
    }

    /**
     * "CREATE TABLE IF NOT EXISTS t (id INTEGER PRIMARY KEY AUTOINCREMENT, `a` TEXT, ...)": text
     * columns as TEXT, whole numbers as INTEGER, the others as REAL.
     */
    public String doCreateTable(String tableName, MyTable myTable, Field[] fields) {
        String idName = idColumName(myTable);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + tableName + " (");
        sql.append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field field : fields) {
            if (!isColumn(field) || field.getName().equalsIgnoreCase(idName)) {
                continue;
            }
            sql.append(", `").append(field.getName()).append("` ").append(columnType(JDataTypes.getDataType(field)));
        }
        sql.append(")");
        return sql.toString();
    }

    private static String columnType(JDataTypes type) {
        switch (type) {
            case JShort:
            case JInt:
            case JLong:
                return "INTEGER";
            case JFloat:
            case JDouble:
                return "REAL";
            default:
                return "TEXT";
        }
    }
}
