package com.norridor.hive.comms;

import com.norridor.hive.HiveClientCallback;
import com.norridor.hive.HiveConnectionProperties;
import com.norridor.hive.comms.progress.HiveContentTransferListener;
import com.norridor.hive.exceptions.HiveException;
import com.norridor.hive.requests.Request;

import java.util.Vector;

/**
 * Transport to a Hive server: executes requests and keeps the session and language for them.
 */
public abstract class Protocol {

    public abstract void setConnectionProperties(HiveConnectionProperties connectionProperties);

    /**
     * The callback is the one asked about server certificates that the default trust store
     * refuses.
     */
    public abstract void setClientCallback(HiveClientCallback clientCallback);

    public abstract void executeRequest(Request request) throws HiveException;

    /**
     * With doErrorChecking false the response is handed to the request as it arrives.
     */
    public abstract void executeRequest(Request request, boolean doErrorChecking) throws HiveException;

    public abstract String getSessionKey();

    public abstract void setSessionKey(String sessionKey);

    public abstract void setLanguage(String locale);

    public abstract void printRequests(boolean enabled);

    public abstract void printResponses(boolean enabled);

    public abstract void updateProgressListeners(Vector<HiveContentTransferListener> listeners);
}
