/*
 * Defines the integer codes that identify error outcomes, as interface constants that code reads
 * as ErrorCodes.NAME, or unqualified by implementing the interface. Interface fields are
 * implicitly public, static and final, and each here is set from a literal, so every one is a
 * compile-time constant that javac inlines into the classes using it; a changed value takes effect
 * in a caller only once that caller is recompiled. NO_ERRORS, 0, is the only value named as
 * success; the rest are grouped by comment, but the numbers follow neither one ordering nor one
 * range per group.
 */
package com.torsavio.android.sync.rpc;

public interface ErrorCodes
{   
    // OTA error codes starts with 0
	
	public final int NO_ERRORS = 0;
	
	/**
	 * The block from here through the codes valued 59 stays below 60, but 12, 17, 18, 26 and 43 to
	 * 45 belong to no constant, so a code received with one of those values has no name in this
	 * interface.
	 */
	public final int INVALID_SERVICE_STATE_ERROR            = 1;
	
	public final int PARAMETERS_MISSING_ERROR               = 2;
	
	public final int INVALID_PARAMETERS_ERROR               = 3;
	
	public final int UNSUPPORTED_DATACLASS_ERROR            = 4;
			
	public final int COMMUNICATION_ERROR                    = 5;
			
	public final int AUTHENTICATION_ERROR                   = 6;			
			
	public final int CONFIGURATION_ERROR                    = 7;
			
	public final int SERVER_BUSY_ERROR                      = 8;
	
	public final int SECURITY_ERROR                         = 9;	
	
	public final int DATABASE_ERROR                         = 10;
	
	public final int UNKNOWN_ERROR                          = 11;
	
	public final int UPDATE_REQUIRED                        = 13;
	
	public final int MANDATORY_UPDATE_REQUIRED              = 14;
	
	public final int MDN_CHANGED                            = 15;
	
	public final int ACCOUNT_ALREADY_EXISTS                 = 16;
	
	public final int USER_NOT_ELIGIBLE                      = 19;
	
	public final int DEVICE_LOCKED                          = 20;
	
    public final int ACCOUNT_LOCKED                         = 21;

    public final int FMS_CONNECTION_FAILED                  = 22;
    
    public final int OPERATION_NOT_ALLOWED                  = 23;
    
    public final int OPERATION_FAILED                       = 24;
    
    public final int SYNC_UNAUTHORIZED_ERROR                = 25;
    
    public final int INVALID_ACCOUNT_STATE                  = 27;
    
    public final int INVALID_SYNC_REQUEST                   = 28;
    
    public final int SERVER_UNAVAILABLE_ERROR               = 29;
    
    public final int CONTACTS_SYNC_DISABLED                 = 30;
    
    public final int SERVER_FORBIDDEN_ERROR                 = 31;
    
    public final int SYNC_TEMPORARILY_DISABLED              = 32;
    
    public final int DEVICE_MDN_NOT_FOUND                   = 33;
    
    public final int SSO_TOKEN_EXCEPTION                    = 34;
    
    public final int SSO_CLIENT_NOT_INSTALLED               = 35;
    
    public final int PIN_SMS_NOT_RECEIVED                   = 36;
    
    public final int SAM_AUTH_CREDENTIALS_REQUIRED          = 37;
    
    public final int ACCOUNT_NOT_PROVISIONED                = 38;
    
    public final int DEVICE_CONFIG_NOT_FOUND                = 39;
    
    public final int USER_ACCOUNT_SUSPENDED_OR_DEACTIVATED_FROM_SPC   = 40;
    
    public final int USER_SUSPENDED                         = 41;
    
    public final int SYNCML_ENDPOINT_NOT_EXIST              = 42;
    
    public final int VZT_CLOUD_NOT_EXIST                    = 46;
    
    public final int VZW_USER_DIFFERENT                     =47;
 
    public final int SSO_CLIENT_FORCE_DISABLED              = 48;
    
    public final int SAML_TIME_OUT                          = 49;
    
    public final int SAML_UN_AVAILABLE_ERROR                = 50;
    
    public final int VZT_INVALID_CREDENTIALS                = 51;
    
    public final int INVALID_CREDENTIALS_TO_MERGE           = 52;
    
    public final int SAML_SSL_ERROR                         = 53;
    
    public final int SSL_UNVERIFIED_EXCEPTION               = 54;
    
    public final int SIGNATURE_VALIDATION_ERROR             = 55;
    
    public final int SSL_UNVERIFIED_EXCEPTION_PIN_MISMATCH  = 56;
    
    public final int NETWORK_ERROR                          = 57;
    
    public final int OTT_FEATURE_DISABLED                   = 58;
    
    public final int OTT_USER_MEDIA_ACCOUNT_MAPPING_NOT_FOUND = 59;
        
    public final int ANALYTICS_PUSH_NOTIFICATION_FAILED     = 59;
  
    // HTTP Error codes
    public final int AUTHORIZATION_FAILED                   = 403;
    
    /**
     * 401, 403, 404, 422, 500 and 505 match the standard HTTP statuses Unauthorized, Forbidden,
     * Not Found, Unprocessable Entity, Internal Server Error and HTTP Version Not Supported, so a
     * raw HTTP status can be compared with them directly; they are declared out of numeric order.
     */
    public final int ACCOUNT_NOT_EXISTS                     = 404;
    
    public final int AUTHENTICATION_FAILED                  = 401;
    
    public final int UNPROCESSABLE_ENTITY                   = 422;
    
    public final int INTERNAL_SERVER_ERROR                  = 500;
    
    public final int HTTP_VERSION                           = 505;
    
    // Application specific (usually greater than 400)
    public final int SAM_ACCOUNT_LOCKED                     = 10009;
    
    /**
     * The application-specific group holds 10009, 10007, 10001 and 552 in that order; 552 is the
     * only one below 10000.
     */
    public final int ACCOUNT_NOT_ACTIVE                     = 10007;

    public final int USER_NOT_FOUND                         = 10001;

    public final int IO_EXP                                 = 552;

	// auth code errors
	
	public final int LDAP_CONNECTION_FAILED                 = 350;			
	
	/**
	 * The auth code group runs 350 to 353 without gaps, numerically between the low codes above
	 * and the HTTP statuses.
	 */
	public final int LDAP_APPTOKEN_INVALID                  = 351;
	
	public final int USER_SPC_AUTHENTICATION_FAILED         = 352;
	
	public final int USER_FOUND_IN_SPC_BUT_NOT_EXISTS_IN_NAB  = 353;
	
	    
	// login errors
	
	public final int INVALID_REQUEST                        = 3004;
	
	/**
	 * Login codes span 3001 to 3004, with INVALID_REQUEST (3004) declared first;
	 * CANNOT_UNDO_ROLLBACK at 3006 further down is the only other code in the 3000s.
	 */
	public final int LOGIN_FAILED                           = 3001;
	
	public final int SERVER_BUSY                            = 3002;
	
	public final int SERVER_INTERNAL_ERROR                  = 3003;
   
	/**
	 * These four sit in the 4xx range like the HTTP statuses above, but they are grouped under
	 * login errors and named for token and media-account conditions.
	 */
	public final int NAB_TOKEN_EXPIRED			                = 433;
	
	public final int NAB_TOKEN_INVALID			                = 434;
	
	public final int MEDIA_ACCOUNT_BLOCKED                  = 430;
	
	public final int GOVT_ACCOUNT_MEDIA_BLOCKED             = 431;
	
	// Token legs exchange erros OTT
	
	public final int TOKENS_RETRIEVAL_FAILED                = 7500;
	
	public final int MEDIA_ACCOUNT_MAPPING_NOT_FOUND        = 7512;
	
	// BSS Tokens errors
	
	public final int PASSWORD_NOT_PROVIDED                  =  10005;
	
	/**
	 * 10005 and 10006 fall between USER_NOT_FOUND (10001) and ACCOUNT_NOT_ACTIVE (10007) from the
	 * application-specific group, so a code cannot be assigned to its group by numeric range:
	 * 10006 is a BSS token code while 10007 is not.
	 */
	public final int NAB_TOKEN_EXPIRED_FROM_SERVER          =  10006;
	
	// Account provisioning errors
	
	public final int ACCOUNT_SUSPENDED_DURING_MERGE        = 4551;
	
	public final int ACCOUNT_WITH_MDN_ALREADY_EXIST        = 4542;
	
	/**
	 * Its name differs from ACCOUNT_SUSPENDED_DURING_MERGE (4551) only by HEADER, just as 4547 and
	 * 10050 further down differ by PAYLOAD and HEADER; each pair puts two unrelated numbers on
	 * names that otherwise match.
	 */
	public final int ACCOUNT_SUSPENDED_HEADER_DURING_MERGE = 10051;
	
	// Account linking error codes 
	
	public final int LINK_ACCOUNT_ERROR                     = 7800;
		
	public final int NAB_NOT_EXIST_LINK_ACCOUNT_ERROR       = 7801;	
	
	public final int LINK_ALREADY_EXIST                     = 7802;	
	
	public final int SPC_UNRECOVERABLE_SERVICE_ERROR        = 10017;

	public final int CREATE_ACCOUNT_ERROR                   = 4544;  
	
	public final int UPDATE_ACCOUNT_ERROR                   = 4545;
	
	public final int RPG_INFO_RETRIVAL                      = 4550;
	
	public final int DV_ACCOUNT_BLOCKED                     = 4548;
	
	public final int DV_ACCOUNT_DEACTIVATED                 = 4546;
	
	public final int DV_ACCOUNT_NOT_EXIST                   = 4549;
	public final int GOVT_ACCOUNT_CODE                      = 4552;

	
	public final int ACCOUNT_IS_DEACTIVATED                 = 4178;

	public final int USER_ACCOUNT_SUSPENDED_OR_DEACTIVATE_AM_PAYLOAD   = 4547;
	
	public final int USER_ACCOUNT_SUSPENDED_OR_DEACTIVATED_AM_HEADER   = 10050;
	
	public final int ACCOUNT_IS_DISABLED                    = 4177;
	
	public final int DV_MULTIPLE_ARCHIVES_FOUND             = 4553;
    
	/**
	 * These three SPG codes are declared ahead of the SPG Errors heading and, unlike the 4600 to
	 * 4609 codes below it, lie in the 4xx range.
	 */
	public final int SPG_CORPORATE_ACCOUNT                  = 425;
	
	public final int SPG_PREPAID_MDN                        = 417;
	
	public final int SPG_DUPLICATE_ORDER                    = 416;
	
	// SPG Errors

	public final int SPG_UNRECOVERABLE_SERVICE                  = 4600;
	
	public final int SPG_INVALID_SUBSCRIBER                     = 4601;
	
	public final int SPG_DUPLICATE_REQUEST                      = 4602;
	
	public final int SPG_ACCOUNT_MEMBER_ACCOUNT_CREATION_ERROR  = 4608;
	
	public final int SPG_ACCOUNT_MEMBER_ACCOUNT_UPDATE_ERROR    = 4609;
	
    public final int SAM_INCOMPLETE_PROFILE_SETUP               = 10024;

    public final int SAM_INVALID_EXTERNAL_CONFIGURATION         = 10025;

    public final int SAM_INVALID_LOGIN                          = 10026;

    // Sync related errors
    
    
    public final int ENDPOINT_TYPE_MISMATCH                     = 4098;
    /**
     * The sync group is not sorted: 4098, 4061, 4052, 4090, 4092, 4010, 4019, 4096 and 4053 appear
     * in that order, and later constants such as 4065, 4086 and 4105 to 4168 share the same band
     * without a heading.
     */
    public final int XML_PROCESS_ERROR                          = 4061;
    
    public final int ERROR_WHILE_ADDING_ENDPOINT                = 4052;
    public final int ERROR_WHILE_MODIFING_ENDPPOINT             = 4090;
    public final int ERROR_WHILE_VALIDATING_ENDPOINT_CREDENTIALS= 4092;
    public final int INVALID_XML                                = 4010;
    public final int DATABASE_OPERATION_ERROR                   = 4019;
    public final int ENDPOINT_DOESNOT_EXIST                     = 4096;
    public final int ENDPOINT_CREDENTIALS_MISSING               = 4053;
    
    
    /**
     * The dedupe codes run 4001 to 4005 with no gaps; SHARE_CONTACT_NOT_FOUND takes 4005 despite
     * its different prefix.
     */
    public final int DEDUPE_LOGIN_FAILED                        =  4001;
    public final int DEDUPE_SERVER_BUSY                         =  4002;
    public final int DEDUPE_SERVER_INTERNAL_ERROR               =  4003;
    public final int DEDUPE_INVALID_REQUEST                     =  4004;
    public final int SHARE_CONTACT_NOT_FOUND                    =  4005;
    

    public final int ENDPOINT_ALREADY_IN_DELETE_PENDING         = 4168;
	
    public final int CANNOT_UNDO_ROLLBACK                       = 3006;
    
    /**
     * The two insufficient-funds codes differ only in whether they are named retryable, at 4610
     * and 4611, directly after the SPG codes 4608 and 4609.
     */
    public final int ERROR_INSUFFICIENT_FUNDS_NON_RETRYABLE = 4610;
    public final int ERROR_INSUFFICIENT_FUNDS_RETRYABLE = 4611;
	public final int ENDPOINT_NOT_ALLOWED_FOR_THIS_PLAN        = 4105;
	public final int ENDPOINT_EXCEEDS_IMITATION                = 4106;
	public final int DV_RESTORE_FAILED                          = 4605;

	public final int UNABLE_TO_CONNECT_ENDPOINT_CREDENTAILS     = 4065;

    public final int ENDPOINT_NAME_ALREADY_EXISTS               = 4158;
    
    public final int ENDPOINT_NOT_ALLOWED_PROMOTE_SETTING       = 4135;
    public final int ENDPOINT_PASSWORD_ENCRYPT_ERROR            = 4154;

    public final int ENDPOINT_ID_ALREADY_EXISTS               = 4148;
    public final int USERNAME_IS_NOT_VALID               = 4086;
}
