/*
 * Holds an error's code, message, optional custom payload and HTTP response headers as a mutable
 * bean. Only errorCode and errorMsg are marked @JSONField; the other two fields carry no
 * annotation.
 */
package com.att.halox.common.utils;

import com.dalvarel.IProtocol.json.JSONClass;
import com.dalvarel.IProtocol.json.JSONField;

import java.util.Map;

@JSONClass
public class MyError {

    @JSONField
    private String errorCode;
    @JSONField
    private String errorMsg;
    /**
     * Typed Object, so it can hold any value; toString prints it through its own toString, or
     * "null" when absent.
     */
    private Object custmizedError;
    private Map<String, String> httpResponseHeader;

    public MyError(String errorCode, String errorMsg, Object custmizedError, Map<String, String> httpResponseHeader) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.custmizedError = custmizedError;
        this.httpResponseHeader = httpResponseHeader;
    }

    public MyError(String errorCode, String errorMsg, Map<String, String> httpResponseHeader) {
        // Leaves custmizedError null.
        this(errorCode, errorMsg, null, httpResponseHeader);
    }

    public Object getCustmizedError() {
        return custmizedError;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public Map<String, String> getHttpResponseHeader() {
        return httpResponseHeader;
    }

    public void setCustmizedError(Object custmizedError) {
        this.custmizedError = custmizedError;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setHttpResponseHeader(Map<String, String> httpResponseHeader) {
        this.httpResponseHeader = httpResponseHeader;
    }
    
    @Override
    public String toString() {
        // Leaves out httpResponseHeader, so two errors that differ only in headers print the same.
        return "MyError{" + "errorCode=" + errorCode + ", errorMsg=" + errorMsg + ", custmizedError=" + custmizedError + '}';
    }
}
