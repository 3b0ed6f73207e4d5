package com.norridor.hive;

import java.security.cert.X509Certificate;

/**
 * Callback into the host application; the SSL layer asks it whether to trust a server certificate
 * that the default trust store cannot validate.
 */
public interface HiveClientCallback {

    /**
     * Returns true to accept the server's certificate chain for this connection.
     */
    public boolean acceptServerCertificate(X509Certificate[] chain, String authType);
}
