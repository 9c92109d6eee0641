package com.att.astb.lib.services;

import com.att.astb.lib.comm.util.beans.TokenMigrationBean;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.databind.introspect.AnnotatedAndMetadata;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;

import java.lang.annotation.Annotation;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * Predicate whose check is chosen by kind: kind 0 matches successful token migration results,
 * the other kinds filter annotated members, annotation classes and non-null throwables.
 */
public final class MigrationStatusPredicate implements Predicate {
    public final int kind;

    public MigrationStatusPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0: {
                // Kind 0 expects a TokenMigrationBean, and any other type throws
                // ClassCastException.
                TokenMigrationBean bean = (TokenMigrationBean) value;
                // A null status counts as failure. The match ignores case, so "SUCCESS" also
                // passes.
                if (bean.getStatus() != null) {
                    return bean.getStatus().equalsIgnoreCase("success");
                }
                return false;
            }
            case 1: {
                // true for factory candidates that are not single-String-argument delegating creators
                AnnotatedAndMetadata m = (AnnotatedAndMetadata) value;
                return ((AnnotatedMethod) m.annotated).getParameterCount() != 1
                        || ((AnnotatedMethod) m.annotated).getRawParameterType(0) != String.class
                        || m.metadata == JsonCreator.Mode.PROPERTIES;
            }
            case 2:
                return Annotation.class.isAssignableFrom((Class) value);
            // Any kind not listed, negative included, falls through to the Throwable null check.
            default:
                return Objects.nonNull((Throwable) value);
        }
    }
}
