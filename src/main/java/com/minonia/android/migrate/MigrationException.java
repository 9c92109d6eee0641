/*
 * Carries an integer error code with a checked exception so migration failures can be told apart,
 * and puts that code in front of every message.
 */
package com.minonia.android.migrate;

public class MigrationException extends Exception {
    private int code;

    /**
     * Wrapping another MigrationException keeps its code; any other cause gets code 0.
     */
    public MigrationException(Exception e) {
        super(e);
        if (e instanceof MigrationException) {
            code = ((MigrationException) e).code;
        } else {
            code = 0;
        }
    }

    public MigrationException(int code) {
        this.code = code;
    }

    public MigrationException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        // With no message, code 2 gives "Abnormal situation Code 2/ null".
        return "Abnormal situation Code " + code + "/ " + super.getMessage();
    }
}
