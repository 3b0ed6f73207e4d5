/*
 * Runs Hive requests as HTTP POSTs through a single HttpClient whose cookie state carries the
 * session, language and error cookies from one call to the next. executeRequest chooses a plain or
 * multipart post and executes it, then copies the response body into memory or a cache file while
 * sending download progress. It inspects the first bytes for server errors and then hands a fresh
 * stream to the request. The host configuration switches to SSL only for requests that prefer it
 * and is set back to plain HTTP afterwards. setConnectionProperties must be called first, since
 * executeRequest refuses to run without properties.
 */
package com.norridor.hive.comms.http;

import com.norridor.hive.HiveClientCallback;
import com.norridor.hive.HiveConnectionProperties;
import com.norridor.hive.comms.Protocol;
import com.norridor.hive.comms.Response;
import com.norridor.hive.comms.http.ssl.HiveSSLProtocolSocketFactory;
import com.norridor.hive.comms.progress.HiveContentTransferListener;
import com.norridor.hive.comms.progress.HiveContentTransferProgressEvent;
import com.norridor.hive.exceptions.HiveBackupModeException;
import com.norridor.hive.exceptions.HiveBadParametersException;
import com.norridor.hive.exceptions.HiveCommsException;
import com.norridor.hive.exceptions.HiveCopyrightException;
import com.norridor.hive.exceptions.HiveException;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.NameValuePair;
import com.norridor.hive.requests.DownloadContentRequest;
import com.norridor.hive.requests.Request;
import com.norridor.hive.requests.RetrieveContentRequest;
import com.norridor.hive.utils.HiveUtilities;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.Credentials;
import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpMethodBase;
import org.apache.commons.httpclient.URIException;
import org.apache.commons.httpclient.UsernamePasswordCredentials;
import org.apache.commons.httpclient.util.URIUtil;

public class HttpProtocol extends Protocol {
    /**
     * Shared by every request; its state holds the cookies that the session, language and error
     * methods read and write.
     */
    private HttpClient _httpClient = new HttpClient();
    private HiveConnectionProperties _connectionProperties = null;
    /**
     * True only between setProtocolToSSL and the next setProtocolToHttp; it also becomes the
     * secure flag of cookies created by setSessionKey and setLanguage.
     */
    private boolean _usingSSL = false;
    private boolean _printRequests = false;
    private boolean _printResponses = false;
    private HiveClientCallback _clientCallback;
    private Vector<HiveContentTransferListener> _progressListeners = null;
    /**
     * Running byte count for the response being read, reported in progress events and set back to
     * zero once a response has been buffered.
     */
    private int _bytesDownloaded = 0;

    public HttpProtocol(HiveClientCallback clientCallback) {
        _clientCallback = clientCallback;
    }

    public void setConnectionProperties(HiveConnectionProperties connectionProperties) {
        _connectionProperties = connectionProperties;
        // Points the client at the new host, port and proxy at once.
        setProtocolToHttp();
    }

    public void setClientCallback(HiveClientCallback clientCallback) {
        _clientCallback = clientCallback;
    }

    public void executeRequest(Request request) throws HiveException {
        executeRequest(request, true);
    }

    /**
     * When doErrorChecking is false, the response stream goes straight to the request, with no
     * buffering, progress events or error checks.
     */
    public void executeRequest(Request request, boolean doErrorChecking) throws HiveException {
        if (_connectionProperties != null) {
            try {
                Vector<NameValuePair> params = request.getParameters();
                printParameters(params);
                // Error cookies of an earlier response are dropped, so they are neither sent again
                // nor reported for this response.
                Cookie[] cookies = _httpClient.getState().getCookies();
                for (int i = 0; i < cookies.length; i++) {
                    if (cookies[i].getName().equals("ERRORMSG") || cookies[i].getName().equals("ERRORCODE")) {
                        // An expiry at the epoch marks the cookie as expired, so the purge below
                        // removes it.
                        cookies[i].setExpiryDate(new java.util.Date(0));
                    }
                }
                _httpClient.getState().purgeExpiredCookies();
                // SSL applies to this request only; the finally block restores plain HTTP.
                if (request.preferSecureCommunication()) {
                    setProtocolToSSL();
                }
                long start = 0L;
                long end = 0L;
                InputStream responseStream = null;
                long dataSize = 0;
                HttpMethodBase methodBase = null;
                // Requests without any attachment use HivePostMethod; anything with a file or
                // stream is sent as multipart.
                if (!request.hasFileAttachment() && !request.hasInputStreamAttachment()) {
                    HivePostMethod method = new HivePostMethod(_connectionProperties, params, _clientCallback);
                    if (method.validate()) {
                        methodBase = method;
                        start = System.currentTimeMillis();
                        _httpClient.executeMethod(method);
                        end = System.currentTimeMillis();
                        responseStream = method.getResponseBodyAsStream();
                        // Response length from the method, used as the progress total and to
                        // decide whether the body is small enough to print.
                        dataSize = method.getResponseLength();
                    } else {
                        throw new HiveCommsException("HTTP post method did not validate: unable to execute request!");
                    }
                } else {
                    // The current progress listeners go into the file parts so that the upload
                    // reports progress; with a null vector, a file attachment is read without a
                    // wrapper.
                    HiveMultipartPostMethod multipartMethod = new HiveMultipartPostMethod(_connectionProperties, params, _progressListeners);
                    if (multipartMethod.validate()) {
                        methodBase = multipartMethod;
                        // A file attachment takes precedence when both attachment kinds are
                        // present.
                        if (request.hasFileAttachment()) {
                            File file = request.getFileAttachment();
                            String mimeType = request.getFileMimeType();
                            if (mimeType != null) {
                                multipartMethod.addFile(file, mimeType);
                            } else {
                                multipartMethod.addFile(file);
                            }
                        } else {
                            // The stream part takes its MIME type from getFileMimeType, which may
                            // be null here, unlike in the file branch.
                            multipartMethod.addInputStream(request.getInputStreamFileName(), request.getFileMimeType(), request.getInputStreamAttachment(), request.getInputStreamLength());
                        }
                        start = System.currentTimeMillis();
                        _httpClient.executeMethod(multipartMethod);
                        end = System.currentTimeMillis();
                        responseStream = multipartMethod.getResponseBodyAsStream();
                        dataSize = multipartMethod.getResponseLength();
                    } else {
                        throw new HiveCommsException("HTTP multipart post method did not validate: unable to execute request!");
                    }
                }
                if (_printResponses) {
                    System.out.println("Request execution (ms): " + (end - start));
                }
                if (responseStream != null) {
                    if (!doErrorChecking) {
                        request.processResponse(new Response(responseStream));
                    } else {
                        // The body is copied out in full first, because its start is read for the
                        // error check and the request must still receive it from the beginning.
                        File cacheFile = request.getResponseCacheFile();
                        byte[] buffer = new byte[4096];
                        if (cacheFile == null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();
                            int bytesRead = 0;
                            // The loop ends when read returns zero or -1.
                            while ((bytesRead = responseStream.read(buffer)) > 0) {
                                baos.write(buffer, 0, bytesRead);
                                sendDownloadProgressNotification(request, bytesRead, dataSize);
                            }
                            responseStream = new ByteArrayInputStream(baos.toByteArray());
                        } else {
                            FileOutputStream fos = new FileOutputStream(cacheFile);
                            int bytesRead = 0;
                            while ((bytesRead = responseStream.read(buffer)) > 0) {
                                fos.write(buffer, 0, bytesRead);
                                sendDownloadProgressNotification(request, bytesRead, dataSize);
                            }
                            fos.close();
                            // The written cache file is reopened as the stream to inspect.
                            responseStream = new FileInputStream(cacheFile);
                        }
                        // check if reponse is error before processing
                        _bytesDownloaded = 0;
                        int max = 8192;
                        buffer = new byte[max];
                        String strResp = null;
                        // A single read of at most 8192 bytes; only this prefix is examined for
                        // errors.
                        int bytesRead = responseStream.read(buffer);
                        // Closing does not harm the in-memory copy, since
                        // ByteArrayInputStream.close has no effect and reset below still works; a
                        // file stream is reopened instead.
                        responseStream.close();
                        if (bytesRead > 0) {
                            strResp = new String(buffer, 0, bytesRead);
                            // Bodies whose reported length is above 1024000 bytes are not printed;
                            // only a note is printed.
                            if (_printResponses && strResp != null && dataSize <= 1024000L) {
                                System.out.println(strResp);
                            } else if (_printResponses && dataSize > 1024000L) {
                                System.out.println("{The response is too big to print.}");
                            }
                            // checkForErrors throws on any error it detects, so processResponse
                            // runs only for responses that pass.
                            checkForErrors(methodBase, strResp);
                        } else {
                            // An empty body is still checked, as the Set-Cookie header may carry
                            // an error message.
                            checkForErrors(methodBase, null);
                        }
                        if (responseStream instanceof ByteArrayInputStream) {
                            // Returns to position zero, the default mark, so the request reads the
                            // whole body.
                            responseStream.reset();
                        }
                        if (responseStream instanceof FileInputStream) {
                            responseStream = new FileInputStream(cacheFile);
                        }
                        request.processResponse(new Response(responseStream));
                    }
                } else {
                    throw new HiveOperationalException("Hive returned an empty response.");
                }
            }
            catch (HttpException e) {
                throw new HiveCommsException("HTTP Error:" + e.getMessage());
            }
            catch (IOException e) {
                // I/O failures become HiveCommsException messages chosen by exception type, with
                // the proxy wording used when the connection goes through a proxy.
                if (e instanceof UnknownHostException) {
                    if (_connectionProperties.isUsingProxy()) {
                        throw new HiveCommsException("Unknown Proxy Hostname: " + e.getMessage());
                    } else {
                        throw new HiveCommsException("Unknown Hostname: " + e.getMessage());
                    }
                } else if (e instanceof ConnectException) {
                    if (_connectionProperties.isUsingProxy()) {
                        throw new HiveCommsException("Check Proxy Port Number.");
                    } else {
                        throw new HiveCommsException("Check Port Number.");
                    }
                } else if (e instanceof SSLException) {
                    if (e instanceof SSLHandshakeException) {
                        // A refused certificate is the cause of the failure; any other handshake
                        // failure is reported as a negotiation failure.
                        if (e.getCause() instanceof java.security.cert.CertificateException) {
                            throw new HiveCommsException("Secure Socket Layer (SSL) could not validate certificate.");
                        } else {
                            throw new HiveCommsException("Secure Socket Layer (SSL): Client and server could not negotiate the desired level of security.");
                        }
                    } else {
                        throw new HiveCommsException("Secure Socket Layer (SSL) has detected an error.");
                    }
                } else {
                    throw new HiveCommsException("I/O error during request execution: " + e.getMessage());
                }
            } catch (IllegalArgumentException e) {
                // Invalid arguments raised while building or executing the method are reported as
                // bad parameters.
                throw new HiveBadParametersException(e);
            } finally {
                // Runs on success and on every exception, so a failed SSL request does not leave
                // the client on SSL.
                if (_usingSSL) {
                    setProtocolToHttp();
                }
            }
        } else {
            throw new HiveCommsException("No connection properties have been specified");
        }
    }

    public String getSessionKey() {
        return getSessionCookie();
    }

    public void setSessionKey(String sessionKey) {
        // The cookie is scoped to the currently configured host with path "/" and no expiry; its
        // secure flag copies _usingSSL at the time of the call.
        Cookie sessionCookie = new Cookie(_httpClient.getHostConfiguration().getHost(), "HIVE_SESSION", sessionKey, "/", -1, _usingSSL);
        sessionCookie.setDomainAttributeSpecified(true);
        sessionCookie.setPathAttributeSpecified(true);
        _httpClient.getState().addCookie(sessionCookie);
    }

    public void setLanguage(String locale) {
        // Built the same way as the session cookie, under the name HR_LANG.
        Cookie langCookie = new Cookie(_httpClient.getHostConfiguration().getHost(), "HR_LANG", locale, "/", -1, _usingSSL);
        langCookie.setDomainAttributeSpecified(true);
        langCookie.setPathAttributeSpecified(true);
        _httpClient.getState().addCookie(langCookie);
    }

    public void printRequests(boolean enabled) {
        _printRequests = enabled;
    }

    public void printResponses(boolean enabled) {
        _printResponses = enabled;
    }

    /**
     * Returns the URL-decoded value of the first ERRORMSG cookie, the raw value if decoding fails,
     * or null when there is none.
     */
    public String getErrorCookie() {
        Cookie[] cookies = _httpClient.getState().getCookies();
        for (int i = 0; i < cookies.length; i++) {
            if (cookies[i].getName().equals("ERRORMSG")) {
                try {
                    return URIUtil.decode(cookies[i].getValue());
                } catch (URIException ex) {
                    return cookies[i].getValue();
                }
            }
        }
        return null;
    }

    /**
     * Same lookup as getErrorCookie, for the ERRORCODE cookie.
     */
    public String getErrorCodeCookie() {
        Cookie[] cookies = _httpClient.getState().getCookies();
        for (int i = 0; i < cookies.length; i++) {
            if (cookies[i].getName().equals("ERRORCODE")) {
                try {
                    return URIUtil.decode(cookies[i].getValue());
                } catch (URIException ex) {
                    return cookies[i].getValue();
                }
            }
        }
        return null;
    }

    /**
     * Null when no session cookie exists or when its value could not be decoded, since
     * getAllCookies leaves such cookies out.
     */
    public String getSessionCookie() {
        Map cookies = getAllCookies();
        return (String) cookies.get("HIVE_SESSION");
    }

    public void updateProgressListeners(Vector<HiveContentTransferListener> listeners) {
        _progressListeners = listeners;
    }

    private void sendDownloadProgressNotification(Request request, int bytesRead, long bytesTotal) {
        // Only content download and retrieval requests report progress, and only when listeners
        // are set. Each event carries the running total: reads of 4096 and 1000 bytes with a total
        // of 5096 give an event for 4096 of 5096, then one for 5096 of 5096.
        if ((request instanceof DownloadContentRequest || request instanceof RetrieveContentRequest) && _progressListeners != null) {
            _bytesDownloaded += bytesRead;
            Iterator itr = _progressListeners.iterator();
            while (itr.hasNext()) {
                HiveContentTransferListener next = (HiveContentTransferListener) itr.next();
                next.downloadProgressNotify(new HiveContentTransferProgressEvent(this, _bytesDownloaded, bytesTotal));
            }
        }
    }

    private void checkForErrors(HttpMethodBase methodBase, String strResp) throws HiveException {
        if (methodBase != null) {
            Header setCookieHeader = methodBase.getResponseHeader("Set-Cookie");
            if (setCookieHeader != null) {
                String headerValue = setCookieHeader.getValue();
                // For a header value "ERRORMSG=Bad%20id; Path=/", begin is 0 and end is 17, the
                // index of the first ';', so the substring starting at 9 gives "Bad%20id" before
                // decoding.
                int begin = headerValue.indexOf("ERRORMSG=");
                if (begin > -1) {
                    int end = headerValue.indexOf(';', begin);
                    // A value with no ';' runs to the end of the header.
                    if (end < 0) {
                        end = headerValue.length();
                    }
                    String errorMsg = headerValue.substring(begin + 9, end);
                    errorMsg = HiveUtilities.decode(errorMsg);
                    if (_printResponses) {
                        System.out.println("Message: " + errorMsg);
                    }
                    throw new HiveOperationalException(errorMsg);
                }
            }
            if (HiveUtilities.isHtmlErrorResponse(strResp)) {
                // The error cookies read here belong to this response, because earlier ones were
                // purged before the request was sent.
                String errorMsg = getErrorCookie();
                if (errorMsg != null) {
                    String errCode = getErrorCodeCookie();
                    if (errCode != null) {
                        throw new HiveOperationalException(errorMsg, errCode);
                    } else {
                        throw new HiveOperationalException(errorMsg);
                    }
                } else {
                    // Without an error cookie, the response text itself becomes the message.
                    throw new HiveOperationalException(strResp);
                }
            }
        }
        if (HiveUtilities.isHtmlBackupMode(strResp)) {
            throw new HiveBackupModeException("System is currently in read only mode and cannot accept updates.");
        }
        if (HiveUtilities.isHtmlConversionError(strResp)) {
            throw new HiveOperationalException("Cannot Convert Item to HTML.");
        }
        if (HiveUtilities.isHtmlCopyrightResponse(strResp)) {
            String[] copyright = HiveUtilities.getCopyrightNotice(strResp);
            if (copyright != null) {
                // The two strings from getCopyrightNotice are passed in order.
                throw new HiveCopyrightException(copyright[0], copyright[1]);
            } else {
                throw new HiveCopyrightException();
            }
        }
        // A CGI path error is not reported when a proxy is in use.
        if (HiveUtilities.isCgiPathError(strResp) && !_connectionProperties.isUsingProxy()) {
            throw new HiveOperationalException("Check CGI Path.");
        }
    }

    private Map getAllCookies() {
        Cookie[] cookies = _httpClient.getState().getCookies();
        // Keyed by name, so when two cookies share a name, the later one in the array wins.
        HashMap<String, String> cookieMap = new HashMap<String, String>(cookies.length);
        for (int i = 0; i < cookies.length; i++) {
            String name = cookies[i].getName();
            try {
                String value = URIUtil.decode(cookies[i].getValue());
                cookieMap.put(name, value);
            } catch (URIException ex) {
                // cookies whose value cannot be decoded are left out
            }
        }
        return cookieMap;
    }

    private void setProtocolToSSL() {
        // The HTTPS protocol uses HiveSSLProtocolSocketFactory with the client callback, on the
        // configured SSL port.
        org.apache.commons.httpclient.protocol.Protocol sslProtocol = new org.apache.commons.httpclient.protocol.Protocol("https", new HiveSSLProtocolSocketFactory(_clientCallback), _connectionProperties.getSslPort());
        _httpClient.getHostConfiguration().setHost(_connectionProperties.getServerHostname(), _connectionProperties.getSslPort(), sslProtocol);
        _usingSSL = true;
    }

    private void setProtocolToHttp() {
        HostConfiguration hc = _httpClient.getHostConfiguration();
        // Switching back resets the host to plain HTTP on the normal port.
        hc.setHost(_connectionProperties.getServerHostname(), _connectionProperties.getPort(), "http");
        //Set the proxy details if using a proxy
        String proxyHostname = _connectionProperties.getProxyHostname();
        // The proxy is set up only when a proxy hostname is given.
        if (proxyHostname != null) {
            hc.setProxy(proxyHostname, _connectionProperties.getProxyPortNumber());
            // Preemptive authentication sends the proxy credentials without waiting for a
            // challenge.
            _httpClient.getState().setAuthenticationPreemptive(true);
            String proxyUser = _connectionProperties.getProxyUsername();
            Credentials creds = null;
            // Without a proxy username, the credentials stay null.
            if (proxyUser != null) {
                creds = new UsernamePasswordCredentials(proxyUser, _connectionProperties.getProxyPassword());
            }
            _httpClient.getState().setProxyCredentials(null, proxyHostname, creds);
        }
        _usingSSL = false;
    }

    private void printParameters(Vector params) {
        // Prints each parameter as name=[value] when request printing is on.
        if (_printRequests) {
            Iterator i = params.iterator();
            while (i.hasNext()) {
                NameValuePair next = (NameValuePair) i.next();
                System.out.println(next.getName() + "=[" + next.getValue() + "]");
            }
        }
    }
}
