/*
 * Holds one failed check: the field name, an optional value, the message and the vId of the
 * annotation that failed. iValidator uses 0 for its size and email checks. Every property can be
 * changed through its setter, and toString renders all four.
 */
package com.dalvarel.IProtocol.validator;

import unnamed.CollectionUtils;

/**
 * 字段验证状态。
 *
 */
public class FieldValueValidStatus {

    /*字段名称*/
    private String fieldName;

    /*字段值*/
    private String fieldValue;

    /*错误信息*/
    private String errorMsg;

    /*数据验证ID*/
    private int vId;

    public FieldValueValidStatus() {

    }

    /**
     * vId stays 0 and fieldValue stays null.
     */
    public FieldValueValidStatus(String fieldName, String errorMsg) {
        this.fieldName = fieldName;
        this.errorMsg = errorMsg;
    }

    /**
     * Leaves fieldValue null, so toString appends it as the text null; iValidator builds every
     * entry with this constructor.
     */
    public FieldValueValidStatus(String fieldName, String errorMsg, int vId) {
        this.fieldName = fieldName;
        this.errorMsg = errorMsg;
        this.vId = vId;
    }

    public FieldValueValidStatus(String fieldName, String fieldValue, String errorMsg, int vId) {
        this.fieldName = fieldName;
        this.fieldValue = fieldValue;
        this.errorMsg = errorMsg;
        this.vId = vId;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getFieldName() {
        return fieldName;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public int getvId() {
        return vId;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    public void setFieldValue(String fieldValue) {
        this.fieldValue = fieldValue;
    }

    public void setvId(int vId) {
        this.vId = vId;
    }

    @Override
    public String toString() {
        StringBuilder hpBuilder = new StringBuilder("{fieldName=\"").append(fieldName).append("\", fieldValue=\"").append(fieldValue)
                .append("\", errorMsg=\"").append(errorMsg).append("\", vId=");
        return CollectionUtils.appendVIdAndBrace(hpBuilder, vId, '}');
    }
}
