package com.minonia.mobilecomponents.android.dvapi.model.dv_ext

/**
 * common Constant
 */
internal object DvConstant {

    /** The Constant REPOSITORY. */
    internal const val REPOSITORY = "/repository/"

    /** The Constant URI_USER. */
    internal const val URI_USER = "user/"

    /** The Constant FILE. */
    internal const val FILE = "/file"

    /** The Constant MOVE_FILE. */
    internal const val MOVE_FILE = "/operations/move"

    /** The Constant FOLDER. */
    internal const val FOLDER = "/folder"

    /** The Constant HEADER_ACCEPT_NAME. */
    internal const val HEADER_ACCEPT_NAME = "Accept"

    /** The Constant HEADER_DELETE. */
    internal const val HEADER_DELETE = "DELETE"


    /** The Constant HEADER_OVERRIDE. */
    internal const val HEADER_OVERRIDE = "X-HTTP-Method-Override"

    /** The Constant HEADER_CLIENT_PLATFORM. */
    internal const val HEADER_CLIENT_PLATFORM = "X-Client-Platform"

    /** The Constant HEADER_CLIENT_IDENTIFIER. */
    internal const val HEADER_CLIENT_IDENTIFIER = "X-Client-Identifier"

    /** The Constant HEADER_UA. */
    internal const val HEADER_UA = "User-Agent"

    /** The Constant KEEP_ALIVE. */
    internal const val KEEP_ALIVE = "keep-alive"

    /** The Constant CONNECTION. */
    internal const val CONNECTION = "Connection"

    /** The constant for header xml. */
    internal const val HEADER_XML = "application/vnd.bridato.dv-1.0+xml"

    /** The constant for AUTHORIZATION_HEADER_VALUE_FORMAT. */
    internal const val AUTHORIZATION_HEADER_VALUE_FORMAT = "NWB token=\"%s\" authVersion=\"1.0\""

    /** Header content type key */
    internal const val HEADER_CONTENT_TYPE = "content-type"

    /** The constant for SECURE_REPO. */
    internal const val SECURE_REPO = "SECURE_REPO"

    /** The constant for TYPE_BROWSE_FOLDER. */
    internal const val TYPE_BROWSE_FOLDER = "BROWSE FOLDER"

    /** The constant for TYPE_FOLDER. */
    internal const val TYPE_FOLDER = "FOLDER"

    /** The Constant SEARCH_PATH. */
    internal const val SEARCH_PATH = "path"
}
