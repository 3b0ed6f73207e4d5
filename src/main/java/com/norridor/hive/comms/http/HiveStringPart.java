/*
 * Builds a text form-field part whose header block holds only the content disposition, with no
 * content-type or transfer-encoding header. length repeats the header steps of send into a buffer
 * and adds the data length, so both methods must list the same steps.
 */
package com.norridor.hive.comms.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.apache.commons.httpclient.methods.multipart.StringPart;

public class HiveStringPart extends StringPart {

    public HiveStringPart(String name, String value) {
        super(name, value);
    }

    public void send(OutputStream out) throws IOException {
        sendStart(out);
        sendDispositionHeader(out);
        sendEndOfHeader(out);
        sendData(out);
        sendEnd(out);
    }

    public long length() throws IOException {
        // calculate the length without actually sending data
        ByteArrayOutputStream overhead = new ByteArrayOutputStream();
        sendStart(overhead);
        sendDispositionHeader(overhead);
        sendEndOfHeader(overhead);
        sendEnd(overhead);
        return overhead.size() + this.lengthOfData();
    }
}
