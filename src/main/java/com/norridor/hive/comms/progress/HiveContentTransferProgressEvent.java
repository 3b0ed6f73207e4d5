package com.norridor.hive.comms.progress;

import java.util.EventObject;

/**
 * Bytes moved so far out of the total; the total is -1 when the size is not known.
 */
public class HiveContentTransferProgressEvent extends EventObject {
    private long _bytesTransferred = 0;
    private long _bytesTotal = 0;

    /**
     * bytesTransferred is the running total so far, not the size of the last read.
     */
    public HiveContentTransferProgressEvent(Object source, long bytesTransferred, long bytesTotal) {
        super(source);
        _bytesTransferred = bytesTransferred;
        _bytesTotal = bytesTotal;
    }

    public long getBytesTransferred() {
        return _bytesTransferred;
    }

    public long getBytesTotal() {
        return _bytesTotal;
    }
}
