package com.norridor.hive.comms.http;

import com.norridor.hive.comms.progress.HiveContentTransferListener;
import com.norridor.hive.comms.progress.UploadProgressInputStream;

import java.io.InputStream;
import java.util.Vector;

import org.apache.commons.httpclient.methods.multipart.PartSource;

/**
 * Stream source of a known length that wraps the stream in upload progress reporting when
 * listeners are given.
 */
public class HiveInputStreamPartSource implements PartSource {

    private String _fileName = null;
    private InputStream _inputStream = null;
    private long _length = 0;
    private Vector<HiveContentTransferListener> _listeners = null;

    /**
     * A null listener vector sends the stream as it is, with no progress reporting.
     */
    public HiveInputStreamPartSource(String fileName, InputStream inputStream, long length, Vector<HiveContentTransferListener> listeners) {
        _fileName = fileName;
        _inputStream = inputStream;
        _length = length;
        _listeners = listeners;
    }

    /**
     * The declared length is sent as is, so it must be the exact number of bytes in the stream.
     */
    public long getLength() {
        return _length;
    }

    public String getFileName() {
        return _fileName;
    }

    /**
     * The same stream is returned on every call, so its bytes can be read through only once.
     */
    public InputStream createInputStream() {
        if (_listeners != null) {
            return new UploadProgressInputStream(_inputStream, _listeners, (int)_length);
        } else {
            return _inputStream;
        }
    }
}
