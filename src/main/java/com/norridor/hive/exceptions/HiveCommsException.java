package com.norridor.hive.exceptions;

/**
 * The server could not be reached or spoken to: host, port, proxy, SSL or I/O failures.
 */
public class HiveCommsException extends HiveException {

    /**
     * Holds only a message; no underlying exception is chained.
     */
    public HiveCommsException(String message) {
        super(message);
    }
}
