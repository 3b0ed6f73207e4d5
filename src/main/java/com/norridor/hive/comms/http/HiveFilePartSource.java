/*
 * Supplies the bytes of an uploaded file, opening a new file stream each time one is asked for.
 * When progress listeners are present, it wraps that stream so that reads are reported to them as
 * upload progress.
 */
package com.norridor.hive.comms.http;

import com.norridor.hive.comms.progress.HiveContentTransferListener;
import com.norridor.hive.comms.progress.UploadProgressInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import org.apache.commons.httpclient.methods.multipart.FilePartSource;

public class HiveFilePartSource extends FilePartSource {

    private File _file = null;
    private InputStream _inputStream = null;
    private Vector<HiveContentTransferListener> _listeners = null;

    public HiveFilePartSource(File file, Vector<HiveContentTransferListener> listeners) throws FileNotFoundException {
        super(file);
        _file = file;
        _listeners = listeners;
    }


    /**
     * Each call opens a fresh FileInputStream, so repeated calls never share a read position.
     */
    public InputStream createInputStream() throws IOException {
        if (_file != null) {
            FileInputStream fis = new FileInputStream(_file);
            if (_listeners != null) {
                long fileSize = _file.length();
                // The file size, taken at this moment, is given to the wrapper as the transfer
                // total.
                return new UploadProgressInputStream(fis, _listeners, (int)fileSize);
            } else {
                return fis;
            }
        } else {
            return _inputStream;
        }
    }
}
