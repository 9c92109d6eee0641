/*
 * Holds a TLS socket factory for the Apache HTTP client whose sockets come from its own
 * SSLContext, initialised with defaults. The layered createSocket wraps an existing socket and
 * checks the host name with the inherited verifier before returning it.
 */
package com.att.halox.plugin.rm;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class AkaSystemUtil {
    /**
     * This is an inner, non-static class, so building one needs an AkaSystemUtil instance.
     */
    public class MySSLSocketFactory extends SSLSocketFactory {
        SSLContext sslContext = SSLContext.getInstance("TLS");

        public MySSLSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException,
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);

            // Null key managers, trust managers and random source make the context use the
            // platform defaults.
            sslContext.init(null, null, null);
        }

        @Override
        public Socket createSocket(Socket socket, String host, int port,
                                   boolean autoClose) throws IOException {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            try {
                // On a host name mismatch the new socket is closed before the exception is
                // rethrown, so it does not leak.
                getHostnameVerifier().verify(host, sslSocket);
            } catch (IOException e) {
                sslSocket.close();
                throw e;
            }
            return sslSocket;
        }

        @Override
        public Socket createSocket() throws IOException {
            // This returns an unconnected socket, so no host is known yet and no name check is
            // done here.
            return sslContext.getSocketFactory().createSocket();
        }
    }
}
