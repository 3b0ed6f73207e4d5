package com.norridor.hive.exceptions;

/**
 * Base of every failure reported by the Hive client.
 */
public class HiveException extends Exception {

    public HiveException(String message) {
        super(message);
    }

    /**
     * With only a cause, getMessage gives cause.toString().
     */
    public HiveException(Throwable cause) {
        super(cause);
    }
}
