package com.norridor.hive.exceptions;

/**
 * The request parameters are missing or invalid.
 */
public class HiveBadParametersException extends HiveException {

    public HiveBadParametersException(String message) {
        super(message);
    }

    /**
     * With only a cause, getMessage gives cause.toString().
     */
    public HiveBadParametersException(Throwable cause) {
        super(cause);
    }
}
