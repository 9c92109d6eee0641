/*
 * Turns the current cursor row into a new entity object, for use as the RowMapper in
 * SimpleOrmObjectLoader's queries. The entity class, its declared fields and the annotation
 * strategy are fixed at construction. Each row gets a fresh instance whose fields InstanceBuilder
 * fills, using the strategy's id column name.
 */
package com.dorrira.MyDroidLib.orm.core;

import android.database.Cursor;

import com.dalvarel.IProtocol.log.UniversalLogHolder;

import java.lang.reflect.Field;

/**
 * <p>
 * 将游标当前行映射为实体对象
 * </p>
 */
final class ObjectRowMapper implements RowMapper {

    final Class clazz;
    final Field[] fields;
    final AnnotationStructureStrategy strategy;

    ObjectRowMapper(Class cls, Field[] fields, AnnotationStructureStrategy strategy) {
        this.clazz = cls;
        this.fields = fields;
        this.strategy = strategy;
    }

    /**
     * Class.newInstance needs an accessible no-argument constructor. If creating the instance
     * fails, the error is logged and null is returned for that row, so the query's result list can
     * hold nulls. The index argument is not used.
     */
    @Override
    public final Object mapRow(Cursor cursor, int index) {
        try {
            Object objectInstance = clazz.newInstance();
            InstanceBuilder.buildInstance(cursor, objectInstance, fields, strategy.getIdColumName());
            return objectInstance;
        } catch (InstantiationException ex) {
            UniversalLogHolder.e(ObjectRowMapper.class.getSimpleName(),ex.getMessage());
        } catch (IllegalAccessException ex) {
            UniversalLogHolder.e(ObjectRowMapper.class.getSimpleName(),ex.getMessage());
        }
        return null;
    }
}
