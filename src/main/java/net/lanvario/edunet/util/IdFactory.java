/*
 * Makes identifiers: prefixed string ids derived from IDFactory peer-group ids, MD5-based content
 * ids and hashes, and a process-local counter. The four prefixed generators share one shape: keep
 * the text after the first hyphen, put a three-letter prefix in front and drop the last two
 * characters.
 */
package net.lanvario.edunet.util;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import net.lanvario.splash.id.IDFactory;

public class IdFactory {

	public static String newID() {
		return IDFactory.newPeerGroupID().getUniqueValue().toString().trim();
	}

	public static String getNewTransactionId() {
		String id = newID();
		// If the id were "x-12345", this gives "tui12345" and then "tui123"; without a hyphen
		// indexOf gives -1 and the whole id is kept.
		String tuid = new StringBuffer("tui").append(id.substring(id.indexOf("-") + 1)).toString();
		return tuid.substring(0, tuid.length() - 2);
	}
	
	public static String getNewLoId() {
		String id = newID();
		String tuid = new StringBuffer("lui").append(id.substring(id.indexOf("-") + 1)).toString();		
		return tuid.substring(0, tuid.length() - 2);		
	}	
	
	public static String getNewMetadataId() {
		String id = newID();
		String tuid = new StringBuffer("mui").append(id.substring(id.indexOf("-") + 1)).toString();		
		return tuid.substring(0, tuid.length() - 2);		
	}
	
	public static String getNewUserId() {
		String id = newID();
		String tuid = new StringBuffer("uui").append(id.substring(id.indexOf("-") + 1)).toString();		
		return tuid.substring(0, tuid.length() - 2);		
	}
	
	public static byte[] getBytesMD5(byte[] data) throws IOException {
		MessageDigest md5;

		try {
			md5 = MessageDigest.getInstance("MD5");
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException("Could not find MD5 MessageDigest");
		}

		md5.update(data, 0, data.length);

		return md5.digest();
	}
	
	public static int getContentHashCode(String datastr) throws IOException {
		byte[] contentBytes = datastr.getBytes();
		byte[] uBytes = getBytesMD5(contentBytes);
		// Packs the first four digest bytes big-endian; masking with 0xFF stops sign extension,
		// and a first byte of 0x80 or more yields a negative int.
		return ((uBytes[0] & 0xFF) << 24) + ((uBytes[1] & 0xFF) << 16)
				+ ((uBytes[2] & 0xFF) << 8) + (uBytes[3] & 0xFF);
	}

	public static String makeContentId(String datastr) throws IOException {
		String algorithm = "md5";
		
		byte[] contentBytes = datastr.getBytes();
		byte[] uBytes = getBytesMD5(contentBytes);
		
		// The result is "md5:" plus two lowercase hex digits per digest byte, 36 characters in
		// all.
		StringBuffer urntmp = new StringBuffer(algorithm.length() + 1
				+ uBytes.length * 2);

		urntmp.append(algorithm);
		urntmp.append(':');
		for (int i = 0; i < uBytes.length; i++) {
			int hi = (uBytes[i] >> 4) & 0x0F;
			int lo = uBytes[i] & 0x0F;
			urntmp.append(Character.forDigit(hi, 16));
			urntmp.append(Character.forDigit(lo, 16));
		}

		return urntmp.toString();	
	}
	
	static int localUniqueId = 0;
	
	public static int getIntId() {
		return newID().hashCode();
	}
	
	public static int getLocalUniqueId() {		
		// Counts from 0 within this JVM and is not saved, so values repeat after a restart.
		return localUniqueId++;
	}
	
}
