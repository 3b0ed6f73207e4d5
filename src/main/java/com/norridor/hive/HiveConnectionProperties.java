package com.norridor.hive;

/**
 * Where the Hive server is: host, HTTP and HTTPS ports, the path of the server program and an
 * optional proxy.
 */
public class HiveConnectionProperties {
    /**
     * The constructor always sets all four server fields, so these initial values never reach a
     * caller.
     */
    private String _serverHostname = null;
    private int _port = 80;
    private int _sslPort = 443;
    private String _serverPath = null;
    private String _proxyHostname = null;
    private int _proxyPortNumber = 0;
    private String _proxyUsername = null;
    private String _proxyPassword = null;

    public HiveConnectionProperties(String serverHostname, int port, int sslPort, String serverPath) {
        _serverHostname = serverHostname;
        _port = port;
        _sslPort = sslPort;
        _serverPath = serverPath;
    }

    /**
     * A null hostname means no proxy; a null username means no proxy credentials.
     */
    public void setProxy(String hostname, int portNumber, String username, String password) {
        // Each call replaces all four values, so setProxy(null, 0, null, null) turns the proxy off
        // again.
        _proxyHostname = hostname;
        _proxyPortNumber = portNumber;
        _proxyUsername = username;
        _proxyPassword = password;
    }

    public String getServerHostname() {
        return _serverHostname;
    }

    public int getPort() {
        return _port;
    }

    public int getSslPort() {
        return _sslPort;
    }

    public String getServerPath() {
        return _serverPath;
    }

    public String getProxyHostname() {
        return _proxyHostname;
    }

    public int getProxyPortNumber() {
        return _proxyPortNumber;
    }

    public String getProxyUsername() {
        return _proxyUsername;
    }

    public String getProxyPassword() {
        return _proxyPassword;
    }

    /**
     * Only the hostname decides this; a port or credentials given with a null hostname do not
     * count as a proxy.
     */
    public boolean isUsingProxy() {
        return _proxyHostname != null;
    }
}
