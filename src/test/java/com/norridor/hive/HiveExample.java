/*
 * Runs a scripted session of the Hive client on one HttpProtocol, which is set up before any
 * request with a certificate callback, connection properties, the language and a progress
 * listener. Four requests then go out in order: a login that prefers HTTPS, a generic group
 * creation, a file upload and a download into a cache file. The two parameter classes turn an id
 * and name/value pairs into request parameters, and text decodes each response for printing. The
 * upload must precede the download, because the item id the download asks for is read from the
 * upload's answer.
 */
package com.norridor.hive;

import com.norridor.hive.comms.http.HttpProtocol;
import com.norridor.hive.comms.progress.HiveContentTransferListener;
import com.norridor.hive.comms.progress.HiveContentTransferProgressEvent;
import com.norridor.hive.exceptions.HiveBadParametersException;
import com.norridor.hive.parameters.NameValuePair;
import com.norridor.hive.parameters.abstractbase.GRUParameters;
import com.norridor.hive.parameters.abstractbase.RequestParameters;
import com.norridor.hive.requests.DownloadContentRequest;
import com.norridor.hive.requests.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

/**
 * Drives the Hive client against a Hive server (the stand-in hiveserver.HiveServer): log in over
 * HTTPS, create a group through a generic request, upload a file and download it into a cache
 * file, with progress. Arguments: [host [port [sslPort [serverPath]]]].
 */
public class HiveExample {
    /**
     * The bureau given to every request's base parameters here, and to the server the test starts.
     */
    static final String BUREAU = "B1";

    /** Parameters of a request that has no class of its own: its id and name/value pairs. */
    static class Parameters extends RequestParameters {
        private String requestId;
        /**
         * Alternating names and values, so the count must be even: an odd count makes
         * namesAndValues[i + 1] run past the end in getParameters.
         */
        private String[] namesAndValues;

        Parameters(String requestId, String... namesAndValues) throws HiveBadParametersException {
            super(BUREAU);
            this.requestId = requestId;
            this.namesAndValues = namesAndValues;
        }

        protected Vector<NameValuePair> getParameters(Vector<NameValuePair> parameters) {
            // The base class's pairs come first, then HIVE_REQ, then the caller's pairs in order;
            // Parameters("4", "HIVE_ITEM", "7") adds HIVE_REQ=4 and then HIVE_ITEM=7.
            parameters = super.getParameters(parameters);
            parameters.add(new NameValuePair("HIVE_REQ", requestId));
            for (int i = 0; i < namesAndValues.length; i += 2) {
                parameters.add(new NameValuePair(namesAndValues[i], namesAndValues[i + 1]));
            }
            return parameters;
        }

        public String getRequestID() {
            return requestId;
        }
    }

    /** A generic request on one group, role or user, with its members joined by ";". */
    static class EntityParameters extends GRUParameters {
        private String name;
        private List<String> members;

        EntityParameters(String sessionUserId, Entity entity, Mode mode, String name, List<String> members) throws HiveBadParametersException {
            super(BUREAU, sessionUserId, entity, mode);
            this.name = name;
            this.members = members;
        }

        protected Vector<NameValuePair> getParameters(Vector<NameValuePair> parameters) {
            parameters = super.getParameters(parameters);
            parameters.add(new NameValuePair("HIVE_NAME", name));
            // Null members send no HIVE_MEMBERS pair at all; otherwise the list is joined by ";",
            // so [admin, guest] becomes "admin;guest".
            if (members != null) {
                parameters.add(new NameValuePair("HIVE_MEMBERS", delimitList(members, ";")));
            }
            return parameters;
        }
    }

    /** Prints each progress event. */
    static class PrintingListener implements HiveContentTransferListener {
        public void uploadProgressNotify(HiveContentTransferProgressEvent event) {
            System.out.println("  uploaded " + event.getBytesTransferred() + " of " + event.getBytesTotal());
        }

        public void downloadProgressNotify(HiveContentTransferProgressEvent event) {
            System.out.println("  downloaded " + event.getBytesTransferred() + " of " + event.getBytesTotal());
        }
    }

    /** The host's answer on a certificate the JDK does not trust, such as the stand-in's self-signed one. */
    static class TrustingCallback implements HiveClientCallback {
        public boolean acceptServerCertificate(X509Certificate[] chain, String authType) {
            System.out.println("Accepting certificate " + chain[0].getSubjectX500Principal());
            return true;
        }
    }

    /**
     * Decodes the whole response body as UTF-8; both main and the test read answers through it.
     */
    static String text(Request request) {
        return new String(request.getResponseData(), java.nio.charset.StandardCharsets.UTF_8);
    }

    public static void main(String[] args) throws Exception {
        // Each argument is read only when all before it are given, so a port cannot be set without
        // a host; Integer.parseInt throws NumberFormatException on a port that is not a number.
        String host = args.length > 0 ? args[0] : "127.0.0.1";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
        int sslPort = args.length > 2 ? Integer.parseInt(args[2]) : 8443;
        String serverPath = args.length > 3 ? args[3] : "/cgi-bin/hive";

        // The listener list is handed over before the first request so that progress from every
        // transfer, including the upload below, is printed.
        HttpProtocol protocol = new HttpProtocol(new TrustingCallback());
        protocol.setConnectionProperties(new HiveConnectionProperties(host, port, sslPort, serverPath));
        protocol.setLanguage("en");
        Vector<HiveContentTransferListener> listeners = new Vector<HiveContentTransferListener>();
        listeners.add(new PrintingListener());
        protocol.updateProgressListeners(listeners);

        // Request id 1 with the user and password pairs; the secure preference sends this one
        // request over the SSL port.
        Request login = new Request(new Parameters("1", "HIVE_USER", "admin", "HIVE_PASSWORD", "secret"));
        login.setPreferSecureCommunication(true);
        protocol.executeRequest(login);
        System.out.println("Logged in over HTTPS, session " + protocol.getSessionKey() + ":\n" + text(login));

        // The current time in milliseconds keeps the group name distinct when the example is run
        // again against the same server.
        Request group = new Request(new EntityParameters("admin", GRUParameters.Entity.GROUP, GRUParameters.Mode.CREATE,
                "staff-" + System.currentTimeMillis(), Arrays.asList("admin", "guest")));
        protocol.executeRequest(group);
        System.out.println("Generic request:\n" + text(group));

        File file = File.createTempFile("hive-upload", ".txt");
        file.deleteOnExit();
        FileOutputStream out = new FileOutputStream(file);
        for (int i = 0; i < 2000; i++) {
            out.write(("line " + i + " of the example upload\n").getBytes("US-ASCII"));
        }
        // The stream is closed before attaching, so the length printed next and the bytes sent are
        // final.
        out.close();
        Request upload = new Request(new Parameters("3"));
        upload.setFileAttachment(file, "text/plain");
        System.out.println("Uploading " + file.length() + " bytes");
        protocol.executeRequest(upload);
        System.out.println(text(upload));
        // Strips "item=" from the first answer line, so an answer "item=1\nname=..." gives "1"; a
        // first line shorter than five characters throws StringIndexOutOfBoundsException.
        String item = text(upload).split("\n")[0].substring("item=".length());

        File cache = File.createTempFile("hive-cache", ".txt");
        cache.deleteOnExit();
        System.out.println("Downloading item " + item + " into " + cache);
        // Request id 4 names the item, and the cache file is given as the destination of the
        // downloaded body.
        protocol.executeRequest(new DownloadContentRequest(new Parameters("4", "HIVE_ITEM", item), cache));
        // Compares both files byte for byte, so any truncation or change in transfer prints false.
        System.out.println("Cache file matches the upload: " + Arrays.equals(Files.readAllBytes(file.toPath()), Files.readAllBytes(cache.toPath())));
    }
}
