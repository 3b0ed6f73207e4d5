/* Stand-in for the Hive server (not available): reads the fields, attachment and cookies of one request. */
package hiveserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The fields of a form-urlencoded (ISO-8859-1) or multipart/form-data (US-ASCII string parts)
 * POST, its HIVE_FILE attachment and its cookies (values left URL-encoded).
 */
public class HiveForm {
    public final Map<String, String> fields = new LinkedHashMap<>();
    public final Map<String, String> cookies = new LinkedHashMap<>();
    public String fileName;
    public String fileType;
    public byte[] fileData;

    public static HiveForm read(HttpExchange exchange) throws IOException {
        HiveForm form = new HiveForm();
        byte[] body = readAll(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.toLowerCase().startsWith("multipart/form-data")) {
            form.readMultipart(body, attribute(type, "boundary"));
        } else {
            form.readUrlEncoded(new String(body, StandardCharsets.ISO_8859_1));
        }
        List<String> cookieHeaders = exchange.getRequestHeaders().get("Cookie");
        if (cookieHeaders != null) {
            for (String header : cookieHeaders) {
                for (String pair : header.split("[;,]")) {
                    int eq = pair.indexOf('=');
                    String name = pair.substring(0, Math.max(eq, 0)).trim();
                    if (eq > 0 && !name.startsWith("$")) {
                        form.cookies.put(name, pair.substring(eq + 1).trim().replace("\"", ""));
                    }
                }
            }
        }
        return form;
    }

    private void readUrlEncoded(String body) {
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.ISO_8859_1),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.ISO_8859_1));
            }
        }
    }

    private void readMultipart(byte[] body, String boundary) throws IOException {
        if (boundary == null) {
            throw new IOException("multipart body without a boundary");
        }
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.US_ASCII);
        // the first delimiter has no CRLF before it
        int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) - 2;
        while (pos >= -2) {
            int start = pos + delimiter.length;
            if (start + 2 > body.length || (body[start] == '-' && body[start + 1] == '-')) {
                return;
            }
            start += 2;
            int next = indexOf(body, delimiter, start);
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.US_ASCII), start);
            if (next < 0 || headerEnd < 0 || headerEnd > next) {
                throw new IOException("malformed multipart body");
            }
            String headers = new String(body, start, headerEnd - start, StandardCharsets.US_ASCII);
            byte[] data = Arrays.copyOfRange(body, headerEnd + 4, next);
            String name = null;
            String partFileName = null;
            String partType = null;
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    partFileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    partType = line.substring(line.indexOf(':') + 1).trim();
                }
            }
            if (partFileName != null) {
                fileName = partFileName;
                fileType = partType != null ? partType : "application/octet-stream";
                fileData = data;
            } else if (name != null) {
                fields.put(name, new String(data, StandardCharsets.US_ASCII));
            }
            pos = next;
        }
    }

    /** The value of name=value or name="value" in a header, or null. */
    private static String attribute(String header, String name) {
        for (String piece : header.split(";")) {
            String p = piece.trim();
            if (p.toLowerCase().startsWith(name + "=")) {
                String value = p.substring(name.length() + 1);
                return value.startsWith("\"") ? value.substring(1, value.length() - 1) : value;
            }
        }
        return null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) >= 0) {
            out.write(buffer, 0, n);
        }
        in.close();
        return out.toByteArray();
    }
}
