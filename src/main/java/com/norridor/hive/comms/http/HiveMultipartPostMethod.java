/*
 * Builds a multipart POST to the connection's server path in which each request parameter becomes
 * a plain text part. An attached file or stream becomes one part named HIVE_FILE. The listener
 * vector is stored before the parameters are added and is handed to every file part, so upload
 * progress reaches the same listeners that the protocol registered.
 */
package com.norridor.hive.comms.http;

import com.norridor.hive.HiveConnectionProperties;
import com.norridor.hive.comms.progress.HiveContentTransferListener;
import com.norridor.hive.parameters.NameValuePair;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

import org.apache.commons.httpclient.methods.MultipartPostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.StringPart;

public class HiveMultipartPostMethod extends MultipartPostMethod {

    private Vector<HiveContentTransferListener> _listeners = null;

    public HiveMultipartPostMethod(HiveConnectionProperties connection, Vector<NameValuePair> params, Vector<HiveContentTransferListener> listeners) {
        super(connection.getServerPath());
        _listeners = listeners;
        Iterator i = params.iterator();
        while(i.hasNext()) {
            NameValuePair param = (NameValuePair)i.next();
            this.addParameter(param.getName(), param.getValue());
        }
    }

    /**
     * Overrides the base method so that parameters, including those added by the constructor,
     * become HiveStringPart parts without a content-type header.
     */
    public void addParameter(String name, String value) {
        StringPart part = new HiveStringPart(name, value);
        this.addPart(part);
    }

    public void addFile(File file, String mimeType) throws FileNotFoundException {
        FilePart filePart = new HiveFilePart("HIVE_FILE", file, mimeType, _listeners);
        this.addPart(filePart);
    }

    public void addFile(File file) throws FileNotFoundException {
        // Without a MIME type the part keeps FilePart's default content type.
        FilePart filePart = new HiveFilePart("HIVE_FILE", new HiveFilePartSource(file, _listeners));
        this.addPart(filePart);
    }

    public void addInputStream(String fileName, String mimeType, InputStream inputStream, long length) {
        FilePart filePart = new HiveFilePart("HIVE_FILE", fileName, mimeType, inputStream, length, _listeners);
        this.addPart(filePart);
    }

    //used to give download progress
    public long getResponseLength() {
        // Taken from the response's Content-Length header, so it is known only after the method
        // has run.
        return getResponseContentLength();
    }

}
