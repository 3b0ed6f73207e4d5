package com.norridor.hive.comms.http;

import com.norridor.hive.HiveClientCallback;
import com.norridor.hive.HiveConnectionProperties;
import com.norridor.hive.parameters.NameValuePair;

import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Form POST of the name/value pairs to the server path, for requests without an attachment.
 */
public class HivePostMethod extends PostMethod {

    private HiveClientCallback _clientCallback = null;

    /**
     * Only the server path becomes the request URI; the host is not part of it.
     */
    public HivePostMethod(HiveConnectionProperties connection, Vector<NameValuePair> params, HiveClientCallback clientCallback) {
        super(connection.getServerPath());
        _clientCallback = clientCallback;
        // Parameters are added in vector order, so they appear in that order in the body.
        Iterator i = params.iterator();
        while(i.hasNext()) {
            NameValuePair param = (NameValuePair)i.next();
            this.addParameter(param.getName(), param.getValue());
        }
    }

    //used to give download progress
    public long getResponseLength() {
        // HttpClient gives -1 here when the response has no Content-Length, as with chunked
        // bodies.
        return getResponseContentLength();
    }

}
