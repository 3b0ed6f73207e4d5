/*
 * Builds TLS sockets for the HTTP client whose server trust check asks the platform's default
 * trust manager first and, only when that refuses a chain, the host application's callback. The
 * SSLSocketFactory behind them is built once, on the first socket request, and every createSocket
 * overload then shares it. Client checks and the accepted issuer list go to the default trust
 * manager unchanged.
 */
package com.norridor.hive.comms.http.ssl;

import com.norridor.hive.HiveClientCallback;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.httpclient.params.HttpConnectionParams;
import org.apache.commons.httpclient.protocol.SecureProtocolSocketFactory;

/**
 * SSL sockets that trust what the default trust store trusts, and otherwise whatever the client
 * callback accepts.
 */
public class HiveSSLProtocolSocketFactory implements SecureProtocolSocketFactory {

    /**
     * May be null; then any chain the default trust manager refuses stays refused.
     */
    private HiveClientCallback _clientCallback = null;
    /**
     * Null until the first getSocketFactory call, then reused for every socket.
     */
    private SSLSocketFactory _socketFactory = null;

    /**
     * No SSL setup happens here, so trust store or algorithm errors surface only on the first
     * socket, as an IOException.
     */
    public HiveSSLProtocolSocketFactory(HiveClientCallback clientCallback) {
        _clientCallback = clientCallback;
    }

    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort) throws IOException {
        return getSocketFactory().createSocket(host, port, localAddress, localPort);
    }

    /**
     * A timeout of 0 means no connect timeout, so the plain overload connects at once; params must
     * not be null.
     */
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort, HttpConnectionParams params) throws IOException {
        int timeout = params.getConnectionTimeout();
        if (timeout == 0) {
            return createSocket(host, port, localAddress, localPort);
        }
        // An unconnected SSL socket, so that bind and a timed connect can follow; the handshake
        // starts later, on first I/O.
        Socket socket = getSocketFactory().createSocket();
        // A null local address binds the wildcard address, and local port 0 picks an ephemeral
        // port.
        socket.bind(new InetSocketAddress(localAddress, localPort));
        // Throws SocketTimeoutException if the connection is not made within timeout milliseconds.
        socket.connect(new InetSocketAddress(host, port), timeout);
        return socket;
    }

    public Socket createSocket(String host, int port) throws IOException {
        return getSocketFactory().createSocket(host, port);
    }

    /**
     * Layers TLS over a socket that is already connected; with autoClose true, closing the TLS
     * socket also closes the one under it.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose) throws IOException {
        return getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    /**
     * Synchronized so that two threads asking at once do not both build a factory.
     */
    private synchronized SSLSocketFactory getSocketFactory() throws IOException {
        if (_socketFactory == null) {
            try {
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory load the platform's default trust store.
                tmf.init((KeyStore)null);
                SSLContext context = SSLContext.getInstance("TLS");
                // The first trust manager from the default algorithm is cast to X509TrustManager
                // and wrapped, so the callback is consulted only through CallbackTrustManager.
                context.init(null, new TrustManager[] {new CallbackTrustManager((X509TrustManager)tmf.getTrustManagers()[0])}, null);
                _socketFactory = context.getSocketFactory();
            } catch (GeneralSecurityException e) {
                // createSocket may only throw IOException, so the security error is rewrapped,
                // keeping only its message text.
                throw new IOException("SSL could not be set up: " + e.getMessage());
            }
        }
        return _socketFactory;
    }

    /**
     * Asks the client callback about a server certificate that the default trust manager refuses.
     */
    private class CallbackTrustManager implements X509TrustManager {
        private X509TrustManager _defaultTrustManager = null;

        CallbackTrustManager(X509TrustManager defaultTrustManager) {
            _defaultTrustManager = defaultTrustManager;
        }

        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            _defaultTrustManager.checkClientTrusted(chain, authType);
        }

        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            try {
                _defaultTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                // The callback is consulted only after a refusal; for example a self-signed chain
                // fails the default check, and if the callback returns true the handshake goes on,
                // otherwise the original exception ends it.
                if (_clientCallback == null || !_clientCallback.acceptServerCertificate(chain, authType)) {
                    throw e;
                }
            }
        }

        /**
         * Certificates accepted through the callback never show up in this list; it reflects only
         * the default trust store.
         */
        public X509Certificate[] getAcceptedIssuers() {
            return _defaultTrustManager.getAcceptedIssuers();
        }
    }
}
