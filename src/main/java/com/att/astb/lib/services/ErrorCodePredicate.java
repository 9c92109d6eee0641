package com.att.astb.lib.services;

import com.att.astb.lib.comm.util.beans.TokenMigrationBean;

import java.util.function.Predicate;

import org.apache.commons.lang3.concurrent.BackgroundInitializer;

/**
 * Predicate whose check is chosen by kind: kind 0 matches token migration results carrying
 * error code 2001, any other kind tests whether a background initializer has finished.
 */
public final class ErrorCodePredicate implements Predicate {
    public final int kind;

    public ErrorCodePredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        switch (kind) {
            case 0: {
                // Kind 0 expects a TokenMigrationBean.
                TokenMigrationBean bean = (TokenMigrationBean) value;
                // A null error code never matches, and the compare is exact, so "2001" matches but
                // " 2001" does not.
                if (bean.getErrorCode() != null) {
                    return bean.getErrorCode().equals("2001");
                }
                return false;
            }
            // Every kind other than 0 casts the value to BackgroundInitializer.
            default:
                return ((BackgroundInitializer) value).isInitialized();
        }
    }
}
