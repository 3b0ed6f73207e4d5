/*
 * Sends one request line over a TCP socket and reads a reply framed as a decimal length line
 * followed by that many body bytes.
 */
package net.lanvario.edunet.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public class HttpRelay {
	
	public HttpRelay() {}
	
	public static String call(String host, int port, String url) throws Exception {
		Socket s;
		
		s = new Socket(host, port);
		OutputStream out = s.getOutputStream();
		out.write((url.trim() + "\r\n").getBytes());
		out.flush();

		InputStream in = s.getInputStream();
		// A first line that is not a number makes parseInt throw to the caller.
		String line = HttpRelay.readLine(in);

		// the reply starts with a line holding the length of the body
		int len = Integer.parseInt(line);

		byte[] buf = null;
		String result = null;

		if (len > 0) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] chunk = new byte[2048];
			int remaining = len;
			while (remaining > 0) {
				int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
				// Stops early if the stream ends, so the result can be shorter than announced; a
				// length of 0 or less returns null.
				if (n < 0)
					break;
				body.write(chunk, 0, n);
				remaining -= n;
			}

			buf = body.toByteArray();
			result = new String(buf, 0, buf.length);
		}

		return result;
	}

	public static String readLine(InputStream in) throws IOException {
		int bufSz = 2048;
		byte[] buf = new byte[bufSz];

		int i = 0;
		while (i < buf.length) {
			int b = in.read();
			if (b < 0)
				break;
			if (b == '\n')
				break;
			// CR bytes are dropped, so "42" CRLF reads as "42"; lines are cut at 2048 bytes.
			if (b != '\r')
				buf[i++] = (byte) b;
		}
		return new String(buf, 0, i);			
	}
}
