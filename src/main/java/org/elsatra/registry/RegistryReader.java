package org.elsatra.registry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/** RegistryReader.
 *
 * Reads the entries of a registry file.
 */
class RegistryReader {

	private RegistryReader() {
	}

	/**
	 * Read the entries of a registry file. Blank and '#' lines are skipped; the first
	 * <code>fields - 1</code> colons split a line, so the last field may hold colons.
	 * A malformed line ends the reading.
	 * 
	 * @param registry the registry's name, for messages
	 * @param file the registry file
	 * @param fields the number of fields of an entry
	 * @return List the entries, each a String array
	 */
	static List readEntries(String registry, String file, int fields) {
		List entries = new ArrayList();

		// Sanity check
		if (file == null) {
			// A null file gives an empty list.
			return entries;
		}

		// Get the actual file
		URL url = RegistryFile.getFile(file);
		if (url == null) {
			// A missing file is reported on standard output and gives an empty list.
			System.out.println(registry + ": unable to find " + file);
			return entries;
		}

		int line = 0;
		try {
			// Read in the platform's default charset.
			BufferedReader br = new BufferedReader(new InputStreamReader(url.openStream()));
			try {
				String buf;
				while ((buf = br.readLine()) != null) {
					// Skipped lines are counted too, so the message names the file's own line.
					line++;
					String text = buf.trim();
					if (text.length() == 0 || text.startsWith("#")) {
						continue;
					}
					// With fields 5, "a:b:c:d:e:f" gives "a","b","c","d","e:f", and "a:b:c:d:"
					// gives five fields, the last empty.
					String[] entry = text.split(":", fields);
					if (entry.length < fields) {
						System.err.println(registry + ": error in " + file + " at line " + line);
						// Entries read so far are kept; the lines after this one are not read.
						break;
					}
					entries.add(entry);
				}
			} finally {
				br.close();
			}
		} catch (IOException ie) {
			// Entries read before the error are still returned.
			System.err.println(registry + ": error reading file " + file);
		}
		return entries;
	}
}
