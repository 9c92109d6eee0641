/*
 * Sets up TLS client authentication from a certificate held in the Android KeyChain and stores
 * details about that certificate in SharedPreferences. setForConnection reads the protocol name
 * from preferences and loads the chain and private key for a saved alias through fromAlias. It
 * then installs a key manager on an HttpsURLConnection; when no usable key is found, it clears the
 * saved alias and opens the system chooser instead. The chooser's answer comes back through
 * CertAliasCallback to onCertAliasChosen, which checks the subject and expiry, saves the alias and
 * expiry, and calls readCertInfo to store a user id and server name. Each instance acts as a
 * client-only X509KeyManager for a single alias.
 */
package com.att.halox.common.X509CertUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;
import android.security.KeyChain;
import android.security.KeyChainException;
import android.util.Base64;

import com.att.halox.common.rsa.HaloXSecurityAgent;
import com.att.halox.common.utils.LogUtils;

import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.regex.PatternSyntaxException;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.X509KeyManager;

/**
 * Key manager that supplies a client certificate chosen by the user from the Android KeyChain.
 */
public class X509Impl implements X509KeyManager
{
    /**
     * Preference key under which readCertInfo stores the user id, in the user preferences file.
     */
    public static final String USER_ID = "userId";
    /**
     * The single alias this key manager answers for, with its chain and key; lookups by any other
     * alias return null.
     */
    private final String alias;
    private final X509Certificate[] certChain;
    private final PrivateKey privateKey;
    private static final String TAG = X509Impl.class.getSimpleName();
    /**
     * Preferences file read by getAlgorithmFromSP; SSL_CONTEXT_ALGO is the key in that file that
     * holds the protocol name.
     */
    private static final String ERRORCODES_SP_FILE_NAME = "HaloXRemoteConfigErrors";
    private static final String SSL_CONTEXT_ALGO = "ssl_protocol";

    public static final String SERVER = "server";
    public static final String SAVED_USER_ID = "saved_user_id";

    public static final String CSO_MOBILE_KEY_PREF = "CSO_MOBILE_KEY_PREF";
    public static final String CSO_MOBILE_KEY_USER_PREF = "CSO_MOBILE_KEY_USER_PREF";

    /**
     * Preferences file written by saveCertAlias; an empty alias stored with expiry 0 marks that no
     * certificate is selected.
     */
    private static final String SELECTED_CERT_PREF = "selected_cert_pref";
    private static final String SELECTED_CERT_ALIAS = "selected_cert_alias";
    private static final String SELECTED_CERT_EXPIRY = "selected_cert_expiry";

    /**
     * Shared by every call to SaveStringPreferences; it holds the bytes of the last value saved.
     */
    private static byte[] byteArray;

    public X509Impl(String alias, X509Certificate[] certChain, PrivateKey privateKey)
    {
        this.alias = alias;
        this.certChain = certChain;
        this.privateKey = privateKey;
    }

    /**
     * Encrypts the value with the RSA agent, turns the result into UTF-8 bytes and stores it
     * Base64-encoded, so readers must Base64-decode it before decrypting. A null from encrypt is
     * stored as an empty value, and apply() writes to disk asynchronously.
     */
    public static void SaveStringPreferences(Context ctx, String key, String value)
    {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(CSO_MOBILE_KEY_PREF, Context.MODE_PRIVATE).edit();
        HaloXSecurityAgent agent = HaloXSecurityAgent.getHaloXRSAInstance(ctx);
        String temp = agent.encrypt(value, ctx);
        if (temp == null)
            temp = "";
        byteArray = temp.getBytes(StandardCharsets.UTF_8);
        editor.putString(key, Base64.encodeToString(byteArray, Base64.DEFAULT));
        editor.apply();

    }

    /**
     * Returns at once, because the save runs on a new thread for each call; two calls for the same
     * key therefore have no fixed order.
     */
    public static void SaveStringUserPreferences(Context ctx, String key, String value) {
        Thread t = new Thread(() -> saveUserPreference(ctx, key, value));
        t.start();
    }

    /**
     * Unlike SaveStringPreferences, this stores the encrypted text as it is, without Base64, and
     * in the separate user preferences file.
     */
    static void saveUserPreference(Context ctx, String key, String value) {
        SharedPreferences.Editor editor = ctx.getSharedPreferences(CSO_MOBILE_KEY_USER_PREF, Context.MODE_PRIVATE).edit();
        HaloXSecurityAgent agent = HaloXSecurityAgent.getHaloXRSAInstance(ctx);
        String temp = agent.encrypt(value, ctx);
        if (temp == null)
            temp = "";
        editor.putString(key, temp);
        editor.apply();
    }


    /**
     * setForConnection and onCertAliasChosen call this with an empty alias and expiry 0 to clear
     * the selection.
     */
    public static void saveCertAlias(final Context context,final String alias, final long expiryTs) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SELECTED_CERT_PREF, Context.MODE_PRIVATE).edit();
        editor.putString(SELECTED_CERT_ALIAS, alias);
        editor.putLong(SELECTED_CERT_EXPIRY, expiryTs);
        editor.apply();
    }

    /**
     * Called from the KeyChain chooser. A null alias means the user cancelled, which is reported
     * to the handler. An expired certificate and KeyChain failures are also reported; the other
     * outcomes are only logged and the handler is not called.
     */
    public static void onCertAliasChosen(final WebServiceTask.ExceptionHandler exceptionHandler, final Activity context, final String alias) {
        LogUtils.i(TAG,"===>Key alias is: "+alias);
        if(alias==null){
            LogUtils.i(TAG, "New Alias is null");
            exceptionHandler.onFailure(new CertificateException("User denied certificate selection"));
            return;
        }
        try {
            X509Certificate[] chain =
                    KeyChain.getCertificateChain(context, alias);

            // The key is not kept; the call is made so that a key the app cannot read fails here
            // with a KeyChainException.
            KeyChain.getPrivateKey(context, alias);

            // A null or empty chain falls through with no log and no handler call.
            if (chain != null && chain.length > 0)
            {
                X509Certificate cert = chain[0];
                String dn = cert.getSubjectX500Principal().getName();
                // Only a leaf certificate whose subject DN contains this marker is accepted; any
                // other choice is logged and the handler is not called.
                if(dn!=null && dn.contains("ATTSSO"))
                {
                    LogUtils.i(TAG, "User has selected the right certificate.");

                    Date expiry = cert.getNotAfter();
                    long expiryTime = expiry.getTime();

                    LogUtils.i(TAG,
                            "User has selected the right certificate : " +
                                    "expiryDate : " + expiry + ", " +
                                    "timestamp : " + expiryTime );

                    // Both values are epoch milliseconds; for example, a notAfter of 1,000 and a
                    // current time of 2,000 count as expired.
                    long currentTime = System.currentTimeMillis();
                    LogUtils.i(TAG, "Key Chain is accessible : " + "currentTime : " + currentTime	);

                    // An expired certificate clears the saved alias. The message built below is
                    // reported to the handler.
                    if (expiryTime < currentTime )
                    {
                        long invalidExpiry = 0;
                        saveCertAlias(context, "", invalidExpiry);
                        Message msg = new  Message();
                        msg.obj = "Your certificate is expired, please launch MobileIron and reinstall the certificate to access mobile key.";
                        // Only msg.obj reaches the handler, as the exception message; arg1 is set
                        // on this local Message and not read here.
                        msg.arg1 = 101;
                        exceptionHandler.onFailure(new CertificateException((String) msg.obj));
                    }
                    else {

                        // The alias and expiry are saved first, so they stay stored even if
                        // reading the details fails, because readCertInfo catches its own
                        // exceptions.
                        saveCertAlias(context, alias, expiryTime);
                        readCertInfo(chain, context);

                    }

                }
                else
                {
                    LogUtils.e(TAG, "Wrong cert was selected");

                }
            }

        }
        catch (InterruptedException ie)
        {
            LogUtils.e(TAG,"Caught InterruptedException while getting CertAlias  : "+ ie.toString());
            // Restores the interrupt flag that was cleared when the exception was caught, so code
            // further up can still see it.
            Thread.currentThread().interrupt();
            exceptionHandler.onFailure(new CertificateException(ie));
        }
        catch (KeyChainException e)
        {
            LogUtils.e(TAG,"Caught KeyChainException while getting CertAlias   : "+ e.toString());
            exceptionHandler.onFailure(new CertificateException(e));
        }
        catch (Exception e)
        {

            // Any other exception, such as a runtime one thrown while reading the certificate, is
            // only logged, and the handler is not told.
            LogUtils.e(TAG,"Caught Exception while getting CertAlias  : "+ e.toString());

        }
    }

    /**
     * Returns null rather than throwing when KeyChain has no chain or no key for the alias;
     * KeyChain failures and interruption are wrapped as CertificateException.
     */
    public static X509Impl fromAlias(final Activity context, final String alias)
            throws CertificateException
    {
        try
        {
            LogUtils.i(TAG, "Accessing Cert Chain in X509Impl");
            X509Certificate[] chain =
                    KeyChain.getCertificateChain(context, alias);
            LogUtils.i(TAG, "Cert Chain : "+chain);
            PrivateKey privateKey =
                    KeyChain.getPrivateKey(context, alias);
            LogUtils.i(TAG, "Private key present : "+(privateKey != null));
            if(chain!=null && privateKey!=null)
                return new X509Impl(alias, chain, privateKey);
            else return null;
        }
        catch (KeyChainException | InterruptedException e)
        {
            throw new CertificateException(e);
        }
    }

    /**
     * If no key manager can be built, the context is left uninitialised and the user is prompted.
     * A CertificateException is then thrown, because init was never called.
     */
    public  static SSLContext setForConnection(HttpsURLConnection conn, final Activity activity,
                                     String certAlias, final WebServiceTask.ExceptionHandler exceptionHandler)
                                            throws KeyManagementException, CertificateException
    {
        SSLContext ctx;
        // The protocol comes from preferences and falls back to TLSv1.2.
        String algo = getAlgorithmFromSP(activity);

        try {
            ctx = SSLContext.getInstance(algo);
        } catch (NoSuchAlgorithmException e) {
            // An unknown protocol name stored in preferences ends here as an unchecked exception,
            // not as a CertificateException.
            throw new RuntimeException("Should not happen...", e);
        }

        // This first lookup tests that the key is usable; the init call below loads the chain and
        // key again through a second fromAlias call.
        X509Impl impl = X509Impl.fromAlias(activity, certAlias);
        if(impl==null)
        {
            // no usable certificate: clear the saved alias and ask the user to pick one
            long invalidExpiry = 0;
            saveCertAlias(activity, "", invalidExpiry);
            // The chooser is asynchronous, so the exception is thrown before the user answers; a
            // later choice arrives through CertAliasCallback and is saved for the next call.
            promptUserForCert(activity, exceptionHandler);
            throw new CertificateException("No usable certificate for the saved alias");
        }else {
            // Null trust managers and a null random source make JSSE fall back to the platform
            // defaults, so the server is checked against the default trust store.
            ctx.init(new KeyManager[]{X509Impl.fromAlias(activity, certAlias)}, null, null);
        }

        // The factory is used when conn creates its socket, so this call must come before conn
        // connects.
        conn.setSSLSocketFactory(ctx.getSocketFactory());
        return ctx;
    }
    /**
     * A missing or empty entry gives TLSv1.2; any stored name, for example "TLSv1.3", is returned
     * unchanged.
     */
    private static String getAlgorithmFromSP(Context context)
    {
        String algorithm;
        SharedPreferences prefs = context.getSharedPreferences(ERRORCODES_SP_FILE_NAME,Context.MODE_PRIVATE);

        algorithm = prefs.getString(SSL_CONTEXT_ALGO, "");

        if(algorithm!=null && !algorithm.isEmpty())
        {
            return algorithm;
        }

        else
        {
            return "TLSv1.2";
        }

    }

    /**
     * Once any comma-separated token contains "CN", takes the first token, whatever its type, and
     * returns the text after its first "=". For example, "CN=jd1234,OU=Staff,O=Org" gives uId
     * "CN=jd1234" and then "jd1234". If no token contains CN the result is null; a null input, or
     * an exception that is caught, returns the input unchanged.
     */
    private static String getUserId(String userCert) {

        try {

            if ((userCert != null))
            {
                String[] tokens = userCert.split(",");
                if (tokens != null && tokens.length > 0) {
                    List<String> listTokens = Arrays.asList(tokens);
                    String uId = null;

                    for (String s : listTokens) {
                        // the user id is taken from the first RDN once a CN is present
                        if (s.contains("CN")) {
                            uId = tokens[0];
                            break;
                        }
                    }

                    if (uId != null) {
                        if (uId.contains("=")) {
                            tokens = uId.split("=");
                            if (tokens != null && tokens.length > 0) {
                                uId = tokens[1];
                            }
                        }
                    }

                    return uId;
                }
            }

        } catch (PatternSyntaxException pe) {
            LogUtils.i(TAG,"getUserId : PatternSyntaxException : "+ pe.toString());
        } catch (Exception e) {
            LogUtils.i(TAG,"getUserId : Exception : "+ e.toString());

        }

        return userCert;


    }

    /**
     * Opens the system certificate chooser with no key-type, issuer or host filter, port -1 and
     * nothing preselected; the answer goes to a new CertAliasCallback.
     */
    private static void promptUserForCert(final Activity activity, final WebServiceTask.ExceptionHandler exceptionHandler)
    {
        KeyChain.choosePrivateKeyAlias(activity, new CertAliasCallback(activity, exceptionHandler), new String[]{} , /* keyTypes */
                null, /* issuers */
                null, /* host */
                -1, /* port */
                null /*alias */);

    }



    /**
     * Ignores key types, issuers and the socket, so the single alias is always offered.
     */
    @Override
    public String chooseClientAlias(final String[] keyTypes,
                                    final Principal[] issuers, final Socket socket)
    {
        return alias;
    }

    /**
     * This method and the other server-side and alias-listing methods throw, so instances work
     * only as a client key manager.
     */
    @Override
    public final String chooseServerAlias(final String keyType,
                                          final Principal[] issuers, final Socket socket)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * A null argument returns null, because equals is called on the stored alias.
     */
    @Override
    public X509Certificate[] getCertificateChain(final String alias)
    {
        return this.alias.equals(alias) ? certChain : null;
    }

    @Override
    public final String[] getClientAliases(final String keyType,
                                           final Principal[] issuers)
    {
        throw new UnsupportedOperationException();
    }

    @Override
    public PrivateKey getPrivateKey(final String alias)
    {
        return this.alias.equals(alias) ? privateKey : null;
    }

    @Override
    public final String[] getServerAliases(final String keyType,
                                           final Principal[] issuers)
    {
        throw new UnsupportedOperationException();
    }

    /**
     * Logs the leaf certificate's dates, works out the user id from its subject DN and reads names
     * from its subject alternative names, then saves what it found. Exceptions are caught and
     * logged, so nothing after the point of failure is saved.
     */
    public static void readCertInfo(X509Certificate[] chain, final Context context) {
        if (chain != null) {
            X509Certificate cert = chain[0];
            try {
                LogUtils.i(TAG, "getNotAfter: " + cert.getNotAfter());
                LogUtils.i(TAG, "getNotBefore: " +  cert.getNotBefore());
                String tempUserID = cert.getSubjectX500Principal().getName();
                LogUtils.i(TAG, "tempUserID: " + tempUserID);
                String userId = getUserId(tempUserID);

                // This is null when the certificate has no SAN extension; the loop then reads
                // no entries.
                Collection altList = cert.getSubjectAlternativeNames();

                String mFirstName = null;
                String mLastName  = null;
                String serverName = null;

                // Entries are matched by position, not by type. Entry 1 is the server name, entry
                // 2 the first name and entry 3 the last name; entry 0 and any entry after 3 are
                // ignored. For example, entries [t,"x"], [t,"host"], [t,"Ann"], [t,"Lee"] give
                // server "host", first name "Ann" and last name "Lee".
                int i = 0;
                for(Object iter : altList == null ? Collections.emptyList() : altList)
                {
                    List value = (List) iter;
                    LogUtils.i(TAG, "iterarer value: " +  value);
                    // Every pass reads element 1, so the number of passes only repeats the same
                    // assignment.
                    for (int j=0; j < value.size(); j++)
                    {
                        LogUtils.i(TAG, "value= " +  value.get(1));
                        // Each SAN entry is a [type, value] list. Entries whose value is not a
                        // String give null.
                        Object item = value.get(1);
                        String data = (item instanceof String) ? (String) item : null;
                        if (i == 1) serverName = data;
                        else if (i == 2) mFirstName = data;
                        else if (i == 3) mLastName = data;
                    }
                    i++;
                }


                LogUtils.i(TAG, "Firstname: " + mFirstName
                        + ", Lastname: "  + mLastName
                        + ", userid : " + userId
                        + ", server name: "+ serverName);

                // The names are only checked here, not stored. The user id is saved to the user
                // preferences file on a background thread, while the server name below is
                // encrypted and stored Base64-encoded in the main file.
                if (mFirstName != null && mLastName != null && userId != null) {
                    SaveStringUserPreferences(context, USER_ID, userId);
                }

                if (serverName != null) {
                    SaveStringPreferences(context, SERVER, serverName);
                }
            } catch (CertificateParsingException ce) {
                LogUtils.i(TAG, "Caught CertificateParsingException with message : " + ce.getMessage());
            } catch (Exception e) {
                LogUtils.i(TAG, "Caught Exception with message : " + e.getMessage());
            }
        }
    }
}
