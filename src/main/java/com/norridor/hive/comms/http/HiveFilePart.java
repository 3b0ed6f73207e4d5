/*
 * Builds the multipart body part for an uploaded file, read either from a file on disk or from a
 * caller's stream through the two Hive part sources. send writes the part boundary, headers and
 * data in a fixed order, and length writes the same headers into a scratch buffer so that the
 * declared size matches what send emits. Changing the header steps in one method without the other
 * breaks that match.
 */
package com.norridor.hive.comms.http;

import com.norridor.hive.comms.progress.HiveContentTransferListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Vector;

import org.apache.commons.httpclient.methods.multipart.FilePart;

public class HiveFilePart extends FilePart {

    public HiveFilePart(String name, File file, String contentType, Vector<HiveContentTransferListener> listeners) throws FileNotFoundException {
        super(name, new HiveFilePartSource(file, listeners), contentType, null);
        // With the char set cleared, the content-type header carries no charset parameter.
        this.setCharSet(null);
    }

    public HiveFilePart(String name, HiveFilePartSource partSource) {
        super(name, partSource);
        this.setCharSet(null);
    }

    public HiveFilePart(String name, String fileName, String mimeType, InputStream inputStream, long length, Vector<HiveContentTransferListener> listeners) {
        super(name, new HiveInputStreamPartSource(fileName, inputStream, length, listeners), mimeType, null);
        this.setCharSet(null);
    }

    /**
     * Writes no transfer-encoding header: only the disposition and content-type headers come
     * before the data.
     */
    public void send(OutputStream out) throws IOException {
        sendStart(out);
        sendDispositionHeader(out);
        sendContentTypeHeader(out);
        sendEndOfHeader(out);
        sendData(out);
        sendEnd(out);
    }

    public long length() throws IOException {
        // calculate the length without actually sending data
        ByteArrayOutputStream overhead = new ByteArrayOutputStream();
        sendStart(overhead);
        sendDispositionHeader(overhead);
        sendContentTypeHeader(overhead);
        sendEndOfHeader(overhead);
        sendEnd(overhead);
        return overhead.size() + this.lengthOfData();
    }
}
