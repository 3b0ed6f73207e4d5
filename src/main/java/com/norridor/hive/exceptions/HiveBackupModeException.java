package com.norridor.hive.exceptions;

/**
 * The server is in read only (backup) mode and refused an update.
 */
public class HiveBackupModeException extends HiveException {

    /**
     * Catch this before HiveException to tell read-only refusals from other failures.
     */
    public HiveBackupModeException(String message) {
        super(message);
    }
}
