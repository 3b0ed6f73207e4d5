package com.norridor.hive.exceptions;

/**
 * The server answered with a copyright notice instead of the item; title and notice are null when
 * the page could not be read.
 */
public class HiveCopyrightException extends HiveException {
    private String _title = null;
    private String _notice = null;

    /**
     * Used when the page could not be parsed; getTitle and getNotice then return null.
     */
    public HiveCopyrightException() {
        super("The item is protected by copyright.");
    }

    /**
     * The notice also serves as the exception message.
     */
    public HiveCopyrightException(String title, String notice) {
        super(notice);
        _title = title;
        _notice = notice;
    }

    public String getTitle() {
        return _title;
    }

    public String getNotice() {
        return _notice;
    }
}
