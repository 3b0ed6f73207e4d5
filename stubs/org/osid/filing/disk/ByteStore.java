/* Stand-in for an implementation of the filing OSID (org.osid v2) on the local disk: written from edu.mit.osidimpl.repository.file's calls. */
package org.osid.filing.disk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.osid.filing.FilingException;
import org.osid.shared.ByteValueIterator;
import org.osid.shared.SharedException;

/**
 * A file: its bytes are the file's content.
 */
public class ByteStore extends CabinetEntry implements org.osid.filing.ByteStore {

	ByteStore(File file) {
		super(file);
	}

	/**
	 * The file's bytes as read now, each as a value from 0 to 255.
	 */
	public ByteValueIterator read() throws FilingException {
		final byte[] bytes;
		try {
			bytes = Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new FilingException("Cannot read " + file);
		}
		return new ByteValueIterator() {
			private int i = 0;

			public boolean hasNextByteValue() {
				return i < bytes.length;
			}

			public int nextByteValue() throws SharedException {
				if (i >= bytes.length) {
					throw new SharedException("Iterator has no more elements ");
				}
				return bytes[i++] & 0xff;
			}
		};
	}

	public void write(byte[] data) throws FilingException {
		try {
			Files.write(file.toPath(), data);
		} catch (IOException e) {
			throw new FilingException("Cannot write " + file);
		}
	}
}
