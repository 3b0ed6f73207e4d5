/*
 * Wraps an upload stream and, after each read that returns data, adds that count to a running
 * total and sends every listener a new event with the bytes read so far and the fixed total given
 * at construction. End of stream and zero-byte reads send nothing.
 */
package com.norridor.hive.comms.progress;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.Vector;

/**
 * Counts the bytes read from an upload and tells the listeners after each read.
 */
public class UploadProgressInputStream extends FilterInputStream {
    private Vector<HiveContentTransferListener> _listeners = null;
    private int _totalSize = 0;
    private long _bytesRead = 0;

    public UploadProgressInputStream(InputStream in, Vector<HiveContentTransferListener> listeners, int totalSize) {
        super(in);
        _listeners = listeners;
        _totalSize = totalSize;
    }

    public int read() throws IOException {
        int b = super.read();
        if (b >= 0) {
            notifyListeners(1);
        }
        return b;
    }

    /**
     * read(byte[]) in FilterInputStream calls this overload, so it is counted too; for example
     * reads of 4096 and then 1000 bytes with a total of 5096 report 4096/5096 and then 5096/5096.
     */
    public int read(byte[] b, int off, int len) throws IOException {
        int count = super.read(b, off, len);
        if (count > 0) {
            notifyListeners(count);
        }
        return count;
    }

    private void notifyListeners(int count) {
        _bytesRead += count;
        Iterator itr = _listeners.iterator();
        while (itr.hasNext()) {
            HiveContentTransferListener next = (HiveContentTransferListener) itr.next();
            // Each listener gets its own event object, and listeners are called on the thread that
            // is reading.
            next.uploadProgressNotify(new HiveContentTransferProgressEvent(this, _bytesRead, _totalSize));
        }
    }
}
