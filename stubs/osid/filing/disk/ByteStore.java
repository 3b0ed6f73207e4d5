/* Stand-in for an implementation of the filing OSID (osid v1) on the local disk: written from osid.dr.impl2's calls. */
package osid.filing.disk;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import osid.filing.FilingException;

/**
 * A file: its bytes are the file's content.
 */
public class ByteStore extends CabinetEntry implements osid.filing.ByteStore {

	ByteStore(FilingManager manager, File file) {
		super(manager, file);
	}

	public byte[] getBytes() throws FilingException {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (IOException e) {
			throw new FilingException("Cannot read " + file);
		}
	}
}
