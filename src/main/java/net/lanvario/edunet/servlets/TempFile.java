/*
 * Creates a new empty file named prefix, counter, dot and suffix in a directory, moving to the
 * next number until it finds an unused name.
 */
package net.lanvario.edunet.servlets;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Random;

public class TempFile {
	private static final Object tmpFileLock = new Object();
	private static int counter = -1;
	
	public static File createTempFile(String prefix, String suffix, File dir) throws IOException {
		if(prefix == null)
			throw new NullPointerException();
		if(prefix.length() < 3)
			throw new IllegalArgumentException("Prefix string too short");
		if(suffix == null)
			suffix = "tmp";
		// The lock guards the shared counter and keeps the existence check and the file creation
		// together.
		synchronized(tmpFileLock) {
			File f;
			do
				f = generateFile(prefix, suffix, dir);
			while(f.exists());

			FileWriter fout = new FileWriter(f);
			fout.close();
			return f;
		}
	}
	
	private static File generateFile(String prefix, String suffix, File dir) throws IOException {
		// Seeded once with a random value from 0 to 65535, so a seed of 41 makes the first name
		// prefix42.tmp.
		if(counter == -1)
			counter = (new Random()).nextInt() & 65535;
		counter++;
		return new File(dir, String.valueOf(prefix) + Integer.toString(counter) + "." + suffix);
	}	
}
