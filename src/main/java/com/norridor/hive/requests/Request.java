package com.norridor.hive.requests;

import com.norridor.hive.comms.Response;
import com.norridor.hive.exceptions.HiveCommsException;
import com.norridor.hive.exceptions.HiveException;
import com.norridor.hive.parameters.NameValuePair;
import com.norridor.hive.parameters.abstractbase.RequestParameters;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * One request to the server: its parameters, an optional file or stream attachment, and the
 * response body, kept in memory or, when a cache file is given, left in that file.
 */
public class Request {
    private RequestParameters _parameters = null;
    private boolean _secure = false;
    private File _fileAttachment = null;
    private String _fileMimeType = null;
    private String _inputStreamFileName = null;
    private InputStream _inputStreamAttachment = null;
    private long _inputStreamLength = 0;
    private File _responseCacheFile = null;
    /**
     * Stays null until processResponse runs without a cache file.
     */
    private byte[] _responseData = null;

    public Request(RequestParameters parameters) {
        _parameters = parameters;
    }

    /**
     * A fresh vector is built on each call; changing it does not change the parameters.
     */
    public Vector<NameValuePair> getParameters() {
        return _parameters.getParameters();
    }

    /**
     * Defaults to false.
     */
    public void setPreferSecureCommunication(boolean secure) {
        _secure = secure;
    }

    public boolean preferSecureCommunication() {
        return _secure;
    }

    /**
     * A null MIME type sends the file as application/octet-stream.
     */
    public void setFileAttachment(File file, String mimeType) {
        // The MIME type field is shared with setInputStreamAttachment; whichever setter runs last
        // sets it.
        _fileAttachment = file;
        _fileMimeType = mimeType;
    }

    /**
     * The length must be the exact number of bytes the stream gives.
     */
    public void setInputStreamAttachment(String fileName, String mimeType, InputStream inputStream, long length) {
        _inputStreamFileName = fileName;
        _fileMimeType = mimeType;
        _inputStreamAttachment = inputStream;
        _inputStreamLength = length;
    }

    public boolean hasFileAttachment() {
        return _fileAttachment != null;
    }

    public boolean hasInputStreamAttachment() {
        return _inputStreamAttachment != null;
    }

    public File getFileAttachment() {
        return _fileAttachment;
    }

    public String getFileMimeType() {
        return _fileMimeType;
    }

    public String getInputStreamFileName() {
        return _inputStreamFileName;
    }

    public InputStream getInputStreamAttachment() {
        return _inputStreamAttachment;
    }

    public long getInputStreamLength() {
        return _inputStreamLength;
    }

    protected void setResponseCacheFile(File cacheFile) {
        _responseCacheFile = cacheFile;
    }

    public File getResponseCacheFile() {
        return _responseCacheFile;
    }

    /**
     * With a cache file the body is already in that file and is not read again.
     */
    public void processResponse(Response response) throws HiveException {
        InputStream in = response.getInputStream();
        try {
            // Without a cache file the whole body is held in memory.
            if (_responseCacheFile == null) {
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                // The body is read in chunks of at most 4096 bytes until read returns -1. For
                // example, a 10,000-byte body may arrive as 4096, 4096 and 1808.
                byte[] buffer = new byte[4096];
                int bytesRead = 0;
                while ((bytesRead = in.read(buffer)) >= 0) {
                    baos.write(buffer, 0, bytesRead);
                }
                _responseData = baos.toByteArray();
            }
            // The stream is closed in both cases, including when the body was left unread for the
            // cache file.
            in.close();
        } catch (IOException e) {
            // Only the IOException's message is kept; the exception itself is not chained.
            throw new HiveCommsException("I/O error while reading the response: " + e.getMessage());
        }
    }

    /**
     * The body in memory; null when it went to the cache file.
     */
    public byte[] getResponseData() {
        return _responseData;
    }
}
