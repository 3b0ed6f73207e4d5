package com.norridor.hive.exceptions;

/**
 * The server answered with an error; the error code is null when the server gave none.
 */
public class HiveOperationalException extends HiveException {
    private String _errorCode = null;

    public HiveOperationalException(String message) {
        super(message);
    }

    /**
     * The code is kept apart from the message, so callers can branch on it without parsing the
     * text.
     */
    public HiveOperationalException(String message, String errorCode) {
        super(message);
        _errorCode = errorCode;
    }

    public String getErrorCode() {
        return _errorCode;
    }
}
