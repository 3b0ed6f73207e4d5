package com.norridor.hive.comms;

import java.io.InputStream;

/**
 * The body of a server response, as handed to Request.processResponse.
 */
public class Response {
    private InputStream _inputStream = null;

    /**
     * The stream is handed over to the reader: Request.processResponse closes it once it is done.
     */
    public Response(InputStream inputStream) {
        _inputStream = inputStream;
    }

    public InputStream getInputStream() {
        return _inputStream;
    }
}
