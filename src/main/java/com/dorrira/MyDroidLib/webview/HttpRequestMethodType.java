package com.dorrira.MyDroidLib.webview;

/**
 * How the web flow's first page is requested.
 */
public enum HttpRequestMethodType {
    HTTP_GET,
    HTTP_POST
}
