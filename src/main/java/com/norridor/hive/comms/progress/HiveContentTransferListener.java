package com.norridor.hive.comms.progress;

import java.util.EventListener;

/**
 * Told of the progress of content going to (upload) and coming from (download) the server.
 */
public interface HiveContentTransferListener extends EventListener {

    /**
     * For uploads this is called on the thread doing the read, once after each read that returns
     * data.
     */
    public void uploadProgressNotify(HiveContentTransferProgressEvent event);

    public void downloadProgressNotify(HiveContentTransferProgressEvent event);
}
