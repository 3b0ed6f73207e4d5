/*
 * Runs HttpProtocol end to end against a HiveServer started on the loopback address before each
 * test and stopped after it. Each test gets a new server and a protocol whose certificate callback
 * answers yes and whose listener records every upload and download progress event in two vectors.
 * Helpers build logins and uploads from HiveExample's parameter classes and return the request so
 * its answer can be read inline. assertOperational checks that a request fails with exactly
 * HiveOperationalException and a message containing the given text. The tests cover plain answers,
 * switching between HTTPS and HTTP, progress, cookies, the user/group/role requests, how error
 * answers map to exceptions, and a refused certificate.
 */
package com.norridor.hive;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.norridor.hive.HiveExample.EntityParameters;
import com.norridor.hive.HiveExample.Parameters;
import com.norridor.hive.comms.http.HttpProtocol;
import com.norridor.hive.comms.progress.HiveContentTransferListener;
import com.norridor.hive.comms.progress.HiveContentTransferProgressEvent;
import com.norridor.hive.exceptions.HiveBackupModeException;
import com.norridor.hive.exceptions.HiveCommsException;
import com.norridor.hive.exceptions.HiveCopyrightException;
import com.norridor.hive.exceptions.HiveException;
import com.norridor.hive.exceptions.HiveOperationalException;
import com.norridor.hive.parameters.abstractbase.GRUParameters.Entity;
import com.norridor.hive.parameters.abstractbase.GRUParameters.Mode;
import com.norridor.hive.requests.DownloadContentRequest;
import com.norridor.hive.requests.Request;
import com.norridor.hive.requests.RetrieveContentRequest;

import com.sun.net.httpserver.HttpServer;

import hiveserver.HiveServer;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Vector;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * HttpProtocol against the stand-in Hive server on free ports of 127.0.0.1.
 */
public class HttpProtocolTest {
    /**
     * The CGI path the server is mounted on and the properties point at;
     * errorAnswersBecomeHiveExceptions uses another path to get the "Check CGI Path." error.
     */
    private static final String PATH = "/cgi-bin/hive";

    /**
     * JUnit creates this folder before each test and deletes it with its files afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private HiveServer server;
    private HiveConnectionProperties properties;
    private HttpProtocol protocol;
    /**
     * Events in arrival order; tests read lastElement as the final state of a transfer and clear
     * the vector between transfers so the next lastElement belongs to the next one.
     */
    private final Vector<HiveContentTransferProgressEvent> uploads = new Vector<HiveContentTransferProgressEvent>();
    private final Vector<HiveContentTransferProgressEvent> downloads = new Vector<HiveContentTransferProgressEvent>();

    @Before
    public void startServer() throws Exception {
        // Port 0 for both HTTP and HTTPS lets the system pick free ports, read back below; the
        // server gets the bureau and the one login the tests use.
        server = new HiveServer(InetAddress.getLoopbackAddress(), 0, 0, PATH, HiveExample.BUREAU, "admin", "secret");
        server.start();
        // Must be set before newProtocol, which copies this field into the protocol it builds.
        properties = new HiveConnectionProperties("127.0.0.1", server.getHttpPort(), server.getHttpsPort(), PATH);
        protocol = newProtocol(true);
        Vector<HiveContentTransferListener> listeners = new Vector<HiveContentTransferListener>();
        listeners.add(new HiveContentTransferListener() {
            public void uploadProgressNotify(HiveContentTransferProgressEvent event) {
                uploads.add(event);
            }

            public void downloadProgressNotify(HiveContentTransferProgressEvent event) {
                downloads.add(event);
            }
        });
        protocol.updateProgressListeners(listeners);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * The callback answers every certificate with the flag; false lets
     * refusedCertificateIsReportedAsSuch see the SSL failure.
     */
    private HttpProtocol newProtocol(final boolean acceptCertificates) {
        HttpProtocol p = new HttpProtocol(new HiveClientCallback() {
            public boolean acceptServerCertificate(X509Certificate[] chain, String authType) {
                return acceptCertificates;
            }
        });
        p.setConnectionProperties(properties);
        return p;
    }

    private Request execute(HttpProtocol p, Request request) throws HiveException {
        p.executeRequest(request);
        return request;
    }

    /**
     * The secure flag chooses whether this login prefers HTTPS; the expected answers echo it as
     * secure=true or secure=false.
     */
    private Request login(HttpProtocol p, boolean secure) throws HiveException {
        Request login = new Request(new Parameters(HiveServer.LOGIN, "HIVE_USER", "admin", "HIVE_PASSWORD", "secret"));
        login.setPreferSecureCommunication(secure);
        return execute(p, login);
    }

    /**
     * Sends the data from memory with its length known up front, so progress can report a total,
     * and returns the item id from the first answer line, e.g. "item=1" gives "1".
     */
    private String upload(String name, String mimeType, byte[] data) throws Exception {
        Request upload = new Request(new Parameters(HiveServer.STORE_CONTENT));
        upload.setInputStreamAttachment(name, mimeType, new ByteArrayInputStream(data), data.length);
        return HiveExample.text(execute(protocol, upload)).split("\n")[0].substring("item=".length());
    }

    /**
     * Byte i is 'a' + i % 26, so the data cycles through the alphabet: content(30) is a to z then
     * "abcd", which lets the HTML check look for "abcdef".
     */
    private static byte[] content(int size) {
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) ('a' + i % 26);
        }
        return data;
    }

    private void assertOperational(HttpProtocol p, Request request, String expected) {
        try {
            p.executeRequest(request);
            // fail throws AssertionError, which the HiveException catch below does not take, so a
            // request that succeeds fails the test.
            fail("no error for " + request.getParameters());
        } catch (HiveException e) {
            // Compares classes exactly, so a subclass of HiveOperationalException does not pass.
            assertEquals(HiveOperationalException.class, e.getClass());
            assertTrue(e.getMessage(), e.getMessage().contains(expected));
        }
    }

    @Test
    public void requestGetsItsResponse() throws Exception {
        // No language is set on this protocol, and the whole answer is expected to match exactly,
        // language=en included.
        assertEquals("user=admin\nlanguage=en\nsecure=false\n", HiveExample.text(login(protocol, false)));
    }

    @Test
    public void secureRequestThenPlainOne() throws Exception {
        // A login that prefers HTTPS is followed by a request without that preference, which is
        // expected to be answered over plain HTTP.
        assertTrue(HiveExample.text(login(protocol, true)).contains("secure=true"));
        assertTrue(HiveExample.text(execute(protocol, new Request(new Parameters(HiveServer.SESSION_INFO)))).contains("secure=false"));
    }

    @Test
    public void uploadFileAndStreamWithProgress() throws Exception {
        login(protocol, false);
        File file = folder.newFile("notes.txt");
        Files.write(file.toPath(), content(20000));
        Request fileUpload = new Request(new Parameters(HiveServer.STORE_CONTENT));
        fileUpload.setFileAttachment(file, "text/plain");
        // The file name and MIME type come from the file attachment, and the size from its 20000
        // bytes; the last upload event must report all 20000 of 20000.
        assertEquals("item=1\nname=notes.txt\ntype=text/plain\nsize=20000\n", HiveExample.text(execute(protocol, fileUpload)));
        assertEquals(20000, uploads.lastElement().getBytesTransferred());
        assertEquals(20000, uploads.lastElement().getBytesTotal());

        uploads.clear();
        // A stream with a null MIME type must still report progress, ending at 5000 of 5000.
        upload("data.bin", null, content(5000));
        assertEquals(5000, uploads.lastElement().getBytesTransferred());
        assertEquals(5000, uploads.lastElement().getBytesTotal());
    }

    @Test
    public void downloadWithProgressInMemoryAndIntoCacheFile() throws Exception {
        login(protocol, false);
        byte[] data = content(30000);
        String item = upload("notes.txt", "text/plain", data);

        // With a null cache file the body stays in memory, so the 30000 bytes are read back
        // through getResponseData.
        Request inMemory = execute(protocol, new DownloadContentRequest(new Parameters(HiveServer.DOWNLOAD_CONTENT, "HIVE_ITEM", item), null));
        assertArrayEquals(data, inMemory.getResponseData());
        assertEquals(30000, downloads.lastElement().getBytesTransferred());
        assertEquals(30000, downloads.lastElement().getBytesTotal());

        downloads.clear();
        File cache = folder.newFile("cache.txt");
        // With a cache file the body goes to the file and getResponseData is null; this request
        // returns the text item wrapped in HTML, whose body starts with the stored letters.
        Request cached = execute(protocol, new RetrieveContentRequest(new Parameters(HiveServer.RETRIEVE_CONTENT, "HIVE_ITEM", item), cache));
        assertNull(cached.getResponseData());
        String html = new String(Files.readAllBytes(cache.toPath()), "UTF-8");
        assertTrue(html.startsWith("<html><head><title>notes.txt</title></head><body><pre>abcdef"));
        // The last download event must match the cache file's length, the size of the HTML and not
        // of the 30000 stored bytes.
        assertEquals(cache.length(), downloads.lastElement().getBytesTransferred());
    }

    @Test
    public void sessionKeyAndLanguageCookies() throws Exception {
        login(protocol, false);
        String key = protocol.getSessionKey();
        assertNotNull(key);

        // A second protocol given only the first one's session key answers as the logged-in user,
        // with its own language sent as French, and keeps the key unchanged.
        HttpProtocol other = newProtocol(true);
        other.setSessionKey(key);
        other.setLanguage("fr");
        assertEquals("user=admin\nlanguage=fr\nsecure=false\n", HiveExample.text(execute(other, new Request(new Parameters(HiveServer.SESSION_INFO)))));
        assertEquals(key, other.getSessionKey());
    }

    @Test
    public void gruParametersForEachEntityAndMode() throws Exception {
        login(protocol, false);
        String[] kinds = {"user", "group", "role"};
        for (Entity entity : Entity.values()) {
            // Indexing by ordinal takes the Entity enum's order to be user, group, role.
            String kind = kinds[entity.ordinal()];
            assertEquals("entity=" + kind + "\nname=x\nstatus=created\nHIVE_MEMBERS=a;b;c\n", HiveExample.text(execute(protocol,
                    new Request(new EntityParameters("admin", entity, Mode.CREATE, "x", Arrays.asList("a", "b", "c"))))));
            assertEquals("entity=" + kind + "\nname=x\nstatus=updated\nHIVE_MEMBERS=d\n", HiveExample.text(execute(protocol,
                    new Request(new EntityParameters("admin", entity, Mode.UPDATE, "x", Arrays.asList("d"))))));
            // Deleting sends no HIVE_MEMBERS pair, yet the answer is expected to show "d", the
            // members set by the update.
            assertEquals("entity=" + kind + "\nname=x\nstatus=deleted\nHIVE_MEMBERS=d\n", HiveExample.text(execute(protocol,
                    new Request(new EntityParameters("admin", entity, Mode.DELETE, "x", null)))));
        }
        // The loop has already deleted role x, so a second delete must fail with the server's
        // error text.
        assertOperational(protocol, new Request(new EntityParameters("admin", Entity.ROLE, Mode.DELETE, "x", null)), "role x does not exist");
    }

    @Test
    public void errorAnswersBecomeHiveExceptions() throws Exception {
        assertOperational(protocol, new Request(new Parameters("99")), "Unknown request: 99");
        // A wrong password must fail, and the protocol then holds the error code "101" from the
        // answer's cookie.
        assertOperational(protocol, new Request(new Parameters(HiveServer.LOGIN, "HIVE_USER", "admin", "HIVE_PASSWORD", "wrong")), "Bad user id or password");
        assertEquals("101", protocol.getErrorCodeCookie());

        login(protocol, false);
        String binary = upload("image.png", "image/png", content(100));
        // A PNG item cannot be turned into HTML, so retrieving it fails even with no cache file
        // given.
        assertOperational(protocol, new RetrieveContentRequest(new Parameters(HiveServer.RETRIEVE_CONTENT, "HIVE_ITEM", binary), null), "Cannot Convert Item to HTML.");

        Request copyrighted = new Request(new Parameters(HiveServer.STORE_CONTENT, "HIVE_COPYRIGHT", "(c) Example Press <classroom use only>"));
        copyrighted.setInputStreamAttachment("text.txt", "text/plain", new ByteArrayInputStream(content(10)), 10);
        String item = HiveExample.text(execute(protocol, copyrighted)).split("\n")[0].substring("item=".length());
        try {
            // An item stored with a HIVE_COPYRIGHT notice fails its download with
            // HiveCopyrightException carrying a title and the notice, until the request adds
            // HIVE_ACCEPT=1.
            protocol.executeRequest(new DownloadContentRequest(new Parameters(HiveServer.DOWNLOAD_CONTENT, "HIVE_ITEM", item), null));
            fail();
        } catch (HiveCopyrightException e) {
            assertEquals("Copyright notice for text.txt", e.getTitle());
            assertEquals("(c) Example Press <classroom use only>", e.getNotice());
        }
        Request accepted = execute(protocol, new DownloadContentRequest(new Parameters(HiveServer.DOWNLOAD_CONTENT, "HIVE_ITEM", item, "HIVE_ACCEPT", "1"), null));
        assertArrayEquals(content(10), accepted.getResponseData());

        // In read-only mode an upload must raise HiveBackupModeException instead of an operational
        // error.
        server.setReadOnly(true);
        try {
            upload("late.txt", "text/plain", content(10));
            fail();
        } catch (HiveBackupModeException e) {
            assertTrue(e.getMessage().contains("read only mode"));
        }

        // A null certificate callback is enough here, since this request goes over plain HTTP.
        HttpProtocol wrongPath = new HttpProtocol(null);
        wrongPath.setConnectionProperties(new HiveConnectionProperties("127.0.0.1", server.getHttpPort(), server.getHttpsPort(), "/hive.cgi"));
        assertOperational(wrongPath, new Request(new Parameters(HiveServer.SESSION_INFO)), "Check CGI Path.");
    }

    @Test
    public void errorCookieOfAnEarlierAnswerIsNotReportedAgain() throws Exception {
        assertOperational(protocol, new Request(new Parameters(HiveServer.LOGIN, "HIVE_USER", "nobody", "HIVE_PASSWORD", "x")), "Bad user id or password");
        // The empty request id fails as well, and the error cookie from the earlier wrong login
        // must not be reported again.
        assertOperational(protocol, new Request(new Parameters("")), "Unknown request: ");
        assertNull(protocol.getErrorCookie());
    }

    @Test
    public void errorPageWithASessionCookieIsAnError() throws Exception {
        // A plain JDK HttpServer answers 200 with a Hive error page and a HIVE_SESSION cookie, and
        // the protocol must still turn the page text into an operational error.
        HttpServer other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext(PATH, exchange -> {
            byte[] body = "<html><head><title>Hive Error</title></head><body>Request refused</body></html>".getBytes("UTF-8");
            exchange.getResponseHeaders().add("Set-Cookie", "HIVE_SESSION=abc; Path=/");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        other.start();
        try {
            HttpProtocol p = new HttpProtocol(null);
            // Only the HTTP port points at the other server; the HTTPS port merely fills the
            // properties, as this request does not prefer HTTPS.
            p.setConnectionProperties(new HiveConnectionProperties("127.0.0.1", other.getAddress().getPort(), server.getHttpsPort(), PATH));
            assertOperational(p, new Request(new Parameters(HiveServer.SESSION_INFO)), "Request refused");
        } finally {
            other.stop(0);
        }
    }

    @Test
    public void refusedCertificateIsReportedAsSuch() throws Exception {
        try {
            // The callback refuses, so a login that prefers HTTPS must fail with
            // HiveCommsException and this exact message.
            login(newProtocol(false), true);
            fail();
        } catch (HiveCommsException e) {
            assertEquals("Secure Socket Layer (SSL) could not validate certificate.", e.getMessage());
        }
    }
}
