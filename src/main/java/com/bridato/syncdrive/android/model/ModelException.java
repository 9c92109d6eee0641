/*
 * Checked exception that carries a string error code beside the usual message and cause. The code
 * is either one of the named constants or the decimal text of an int, and getMessage puts it in
 * front of the message, so logs show the code even when no message was given.
 */
package com.bridato.syncdrive.android.model;

public class ModelException extends Exception {
    public static final String ERR_ANDROID_NOTSUPPORT = "err_file_not_supported_by_android";
    public static final String ERR_ANDROID_R_NO_ALL_FILES_ACCESS = "no_all_files_access";
    public static final String ERR_BACKUP_ABORTED = "err_backup_aborted";
    public static final String ERR_BACKUP_NO_DATA_AVAILABLE_FOR_BACKUP = "err_backup_aborted_no_data";
    public static final String ERR_BACKUP_ON_MOBILE = "err_backup_on_mobile";
    public static final String ERR_CANNOT_LOGIN = "err_cannot_login";
    public static final String ERR_CANT_DOWNLOAD_RESTORE_IN_PROGRESS = "cant_download_restore_in_progress";
    public static final String ERR_CANT_RESTORE_DOWNLOAD_IN_PROGRESS = "cant_restore_download_in_progress";
    public static final String ERR_CONN = "err_conn";
    public static final String ERR_COULDNT_DOWN = "err_file_could_not_be_downloaded";
    public static final String ERR_FILENOTFOUND = "err_filenotfound";
    public static final String ERR_FILE_NOT_FOUND_TRANSCODED = "err_file_not_found_transcoded";
    public static final String ERR_GENERIC = "err_generic";
    public static final String ERR_GLOBAL_SNC_CONFIGURATION = "err_global_snc_conf";
    public static final String ERR_HTTP_NOTFOUND = "404";
    public static final String ERR_ILLEGAL = "err_illegalargument";
    public static final String ERR_IO = "err_io";
    public static final String ERR_IO_GLOBAL_SNC_CONFIGURATION = "err_io_global_snc_conf";
    public static final String ERR_IO_LOCAL_SNC_CONFIGURATION = "err_io_local_snc_conf";
    public static final String ERR_LOCAL_SNC_CONFIGURATION = "err_local_snc_conf";
    public static final String ERR_NO_PERMISSIONS_GRANTED = "err_no_permission_granted";
    public static final String ERR_NO_SPACE = "err_no_space_on_device";
    public static final String ERR_SDCARD_UNMOUNTED = "err_sdcard_unmounted";
    public static final String ERR_SHARE_NOT_FOUND = "err_share_not_found";
    public static final String ERR_URL = "err_url";
    public static final String ERR_XML_GLOBAL_SNC_CONFIGURATION = "err_xml_global_snc_conf";
    public static final String ERR_XML_LOCAL_SNC_CONFIGURATION = "err_xml_local_snc_conf";
    private static final long serialVersionUID = 3836767764528777660L;
    /**
     * Not final: setCode can replace it after construction, and it is null if a null code was
     * passed in.
     */
    private String code;

    public ModelException(String code) {
        this.code = code;
    }

    public ModelException(int errorCode) {
        // String.valueOf turns 404 into "404", the same text as ERR_HTTP_NOTFOUND.
        this.code = String.valueOf(errorCode);
    }

    public ModelException(String code, String message) {
        super(message);
        this.code = code;
    }

    public ModelException(int code, String message) {
        super(message);
        this.code = String.valueOf(code);
    }

    public ModelException(String code, String message, Exception cause) {
        super(message, cause);
        this.code = code;
    }

    /**
     * Wrapping a ModelException keeps its code, while any other cause gets "0". Throwable takes
     * the cause's toString as the message, and since that calls this class's getMessage, wrapping
     * ModelException("err_io") yields a message carrying the code prefix twice.
     */
    public ModelException(Exception cause) {
        super(cause);
        if (cause instanceof ModelException) {
            this.code = ((ModelException) cause).code;
        } else {
            this.code = "0";
        }
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String getMessage() {
        // With no message the base returns null, so new ModelException("err_io") reads "Abnormal
        // situation Code err_io/ null".
        return "Abnormal situation Code " + this.code + "/ " + super.getMessage();
    }

    public void setCode(String code) {
        this.code = code;
    }
}
