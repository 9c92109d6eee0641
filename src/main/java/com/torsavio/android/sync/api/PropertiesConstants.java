/*
 * Holds the string keys and fixed values used for sync settings and request parameters. They are
 * interface fields, so each is implicitly public, static and final and, being set from a literal,
 * a compile-time constant that callers inline; a changed value reaches a caller only after that
 * caller is recompiled.
 */
package com.torsavio.android.sync.api;

public interface PropertiesConstants
{
    String AUTH_QUEUE                             = "AUTH_QUEUE";
	String CONFIG = "config";    
	String CONNECTION_NETWORK_TIMEOUT = "network_timeout";
    String CONTACTS     = "contacts";
    String NETWORK_RETRIES_COUNT = "network_retries_count";
    String NETWORK_RETRY_DELAY = "network_retry_delay";
    String PARAM_AUTHENTICATION_TYPE              = "AUTHENTICATION_TYPE";
    /**
     * Ends in a space, so a value appended to it follows a single space.
     */
    String BASIC               = "Basic ";
    String TYPE                 = "type";

    String PARAM_LAST_SYNC_STATUS = "param_last_sync_status";
    String PARAM_WSG_REQUEST_UPSELL_FREE_TRIAL_CHANNEL = "param_wsg_request_upsell_free_trial_channel";
    String PARAM_WSG_REQUEST_UPSELL_FREE_TRIAL_CHANNEL_REMOTE_BACKUP = "RemoteBackup";
    String SKIP_ACCOUNT_SUMMARY = "SKIP_ACCOUNT_SUMMARY";
    String USE_NAB_TOKEN = "use_nab_token";
    String ONLY_ACCOUNT_SUMMARY_NEEDED = "onlyAccountSummaryNeeded";
    String IS_CLOUD_FOR_LIFE_ENABLED = "cloudForLifeEnabled";

}
