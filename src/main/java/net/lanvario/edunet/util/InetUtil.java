/*
 * Network helpers: finding and recognising local and private IPv4 addresses, probing whether a
 * server port can be bound, and fetching a page over HTTP as text.
 */
package net.lanvario.edunet.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.StringTokenizer;

public class InetUtil {

	public static String getLocalIp() {
		String ipAddress = null;
		
		try {
			ipAddress = InetAddress.getLocalHost().getHostAddress();
		} catch (Exception e) {
			return null;
		}

		return ipAddress;
	}

	public static boolean isLocalIp(String ip) {
		// Any 127.x address counts as loopback; otherwise only the exact address of the local host
		// matches.
		if (ip.startsWith("127."))
			return true;

		if (ip.equals(getLocalIp()))
			return true;

		return false;
	}
	
	public static boolean isReserveIp(String ip)
	{
		StringTokenizer tokenizer = new StringTokenizer(ip, ".");
		
		try
		{
			int part1 = Integer.parseInt(tokenizer.nextToken());
			int part2 = Integer.parseInt(tokenizer.nextToken());
			
			if (part1 == 10)
				return true;
			
			if (part1 == 192 && part2 == 168)
				return true;
			
			if (part1 == 172 && part2 > 15 && part2 < 32)
				return true;
		} catch (Exception e)
		{
			e.printStackTrace();
		}
		
		return false;
	}

	public static boolean isServerPortCanOpen(int port) {
		ServerSocket sk = null;
		boolean opened = false;

		try {
			// Binding and closing at once tests the port; any failure, such as the port being in
			// use, gives false.
			sk = new ServerSocket(port);
			if (sk != null) {
				sk.close();
				sk = null;
				opened = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return opened;
	}

	public static String getHttpContents(String address) throws Exception {
		URL url = null;
		HttpURLConnection connection = null;
		int responseCode = 0;

		try {
			url = new URL(address);
			connection = (HttpURLConnection) url.openConnection();

			responseCode = connection.getResponseCode();

			System.out.println(connection.getContentType());
		} catch (Exception e) {
			// Failures are rethrown as a plain Exception carrying only the original message.
			throw new Exception(e.getMessage());
		}

		if (responseCode != HttpURLConnection.HTTP_OK)
			throw new Exception("HTTP response code: " + String.valueOf(responseCode));


		String line = null;

		try {
			StringBuffer buffer = new StringBuffer();

			InputStream sourceInputStream = connection.getInputStream();
			BufferedReader sourceBufferedReader = new BufferedReader(
					new InputStreamReader(sourceInputStream));

			// Lines are rejoined with LF, so CRLF in the page becomes LF and each line, the last
			// included, ends in LF.
			while ((line = sourceBufferedReader.readLine()) != null) {
				buffer.append(line);
				buffer.append('\n');
			}

			return buffer.toString();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		}
	}
}
