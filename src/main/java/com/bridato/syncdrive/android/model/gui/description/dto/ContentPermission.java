/*
 * Holds a permission and a detail for a piece of content, each starting as NONE and kept as enum
 * values so the object stays serializable. Both can be given to the constructor or parsed later
 * from enum names, and the predicates read them to answer block, pending, virus and unknown
 * queries.
 */
package com.bridato.syncdrive.android.model.gui.description.dto;

import android.text.TextUtils;

import com.minonia.android.util.Logger2;

import java.io.Serializable;

public class ContentPermission implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum Permission {
        NONE, SHARE, VIEW, BLOCK
    }

    public enum Detail {
        NONE, PENDING, COPYRIGHT, VIRUS
    }

    private Permission mPermission = Permission.NONE;

    private Detail mDetail = Detail.NONE;

    public ContentPermission() {
        super();
    }

    public ContentPermission(Permission permission, Detail detail) {
        super();
        // A null argument leaves the matching field at its NONE default.
        if (null != permission && !TextUtils.isEmpty(permission.name())) {
            mPermission = permission;
        }
        if (null != detail && !TextUtils.isEmpty(detail.name())) {
            mDetail = detail;
        }
    }

    public void describe(Logger2 logger) {
        logger.debug("ContentPermission", "describe(): permission = %s, detail = %s", mPermission, mDetail);
    }

    /**
     * Needs both values at once, so BLOCK with VIRUS gives false here while isShareForbidden still
     * gives true.
     */
    public boolean isBlockPending() {
        return Permission.BLOCK == mPermission && Detail.PENDING == mDetail;
    }

    public boolean isPending() {
        return Detail.PENDING == mDetail;
    }

    public boolean isShareForbidden() {
        return Permission.BLOCK == mPermission;
    }

    public boolean isUnknown() {
        return Permission.NONE == mPermission;
    }

    public boolean isVirus() {
        return Detail.VIRUS == mDetail;
    }

    /**
     * Matching is exact and case-sensitive: "VIRUS" sets VIRUS, but "virus" makes valueOf throw,
     * which is logged and leaves the old detail. Null or empty input changes nothing.
     */
    public void setDetail(String str, Logger2 logger) {
        if (!TextUtils.isEmpty(str)) {
            try {
                mDetail = Detail.valueOf(str);
            } catch (Exception e) {
                logger.error("ContentPermission", "Exception while setting the detail: %s", e);
            }
        }
    }

    /**
     * Follows the same parsing and failure rules as setDetail.
     */
    public void setPermission(String str, Logger2 logger) {
        if (!TextUtils.isEmpty(str)) {
            try {
                mPermission = Permission.valueOf(str);
            } catch (Exception e) {
                logger.error("ContentPermission", "Exception while setting the permission: %s", e);
            }
        }
    }
}
