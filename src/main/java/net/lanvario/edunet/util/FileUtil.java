/*
 * Helpers for the local file system: creating directories, deleting trees or matched files,
 * checking that a path stays under a base directory, whole-file reads and writes, stream copies,
 * offset-checked appends, and hash-based file names.
 */
package net.lanvario.edunet.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

public class FileUtil {

	public static void createDirIfNotExist(String filePath) {
		createDirIfNotExist(new File(filePath));
	}

	public static void createDirIfNotExist(File file) {
		// if is a file instead of directory, delete it
		if (file.exists() && file.isFile()) {
			file.delete();
			file.mkdir();
		}

		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * Throws an IOException unless the path lies inside the base directory.
	 */
	public static void checkInside(String baseDir, String path) throws IOException {
		String base = new File(baseDir).getCanonicalPath();
		String target = new File(path).getCanonicalPath();
		// Canonical paths resolve .. and symbolic links first; the appended separator makes base
		// /data reject /data2/x, and a path equal to the base itself is also rejected.
		if(!target.startsWith(base + File.separator)) {
			throw new IOException("Invalid file name: " + path);
		}
	}

	public static String getName(String filePath) {
		return new File(filePath).getName();
	}

	public static void deleteDir(File file) {
		if (file.isDirectory()) {
			// Children go first because File.delete only removes an empty directory.
			File[] children = file.listFiles();
			for (int i = 0; i < children.length; i++) {
				deleteDir(children[i]);
			}
			file.delete();
		} else if (file.isFile())
			file.delete();
	}

	public static void deleteDirContent(File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			for (int i = 0; i < children.length; i++) {
				deleteDir(children[i]);
			}
		}
	}

	public static void delFileInDir(String fileName, File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			for (int i = 0; i < children.length; i++) {
				// Recurses into every subdirectory and deletes only regular files whose name
				// matches exactly; directories are kept.
				if (children[i].isDirectory()) {
					delFileInDir(fileName, children[i]);
				} else if (fileName.equals(children[i].getName())) {
					children[i].delete();
				}
			}
		}
	}

	public static void delFileWithExtension(String extension, File file) {
		if (file.isDirectory()) {
			File[] children = file.listFiles();
			for (int i = 0; i < children.length; i++) {
				if (children[i].isDirectory()) {
					delFileWithExtension(extension, children[i]);
				} else if (extension.trim().equalsIgnoreCase(
						FileUtil.getExtension(children[i]).trim())) {
					children[i].delete();
				}
			}

		}
	}

	private static String getExtension(File file) {
		String name = file.getName();
		// Text after the last dot, or the whole name when there is none: "a.tar.GZ" gives "GZ",
		// which matches "gz" above.
		return name.substring(name.lastIndexOf(".") + 1);
	}

	/**
	 * Deletes every directory named dirName anywhere below file, including file itself when its name
	 * matches.
	 */
	public static void delDirInDir(String dirName, File file) {
		if (file.isDirectory()) {
			// A matching directory is deleted whole without searching inside it; other directories
			// are searched further.
			if (!dirName.equals(file.getName())) {
				File[] children = file.listFiles();
				for (int i = 0; i < children.length; i++) {
					if (children[i].isDirectory()) {
						delDirInDir(dirName, children[i]);
					}
				}
			} else {
				deleteDir(file);
			}
		}
	}

	public static String readFile(String fileName) {
		try {
			BufferedReader br = new BufferedReader(new InputStreamReader(
					new FileInputStream(fileName)));

			StringBuffer buf = new StringBuffer();

			while (br.ready()) {
				// Every line, the last included, gets CRLF, whatever line endings the file used.
				buf.append(new StringBuffer(String.valueOf(br.readLine()))
						.append("\r\n").toString());
			}

			br.close();

			return buf.toString();
		} catch (IOException e) {
			return null;
		}
	}

	public static void writeToFile(String filename, String contents) {
		FileOutputStream fos = null;
		try {
			fos = new FileOutputStream(filename);
			// Encodes with the platform default charset and replaces any existing file.
			fos.write(contents.getBytes());
			fos.close();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public static void copyFile(String src, String dest) throws Exception {
		copyFile(new FileInputStream(src), dest);
	}

	public static void copyFile(InputStream is, String dest) throws Exception {
		FileOutputStream fos = new FileOutputStream(dest);

		byte[] buf = new byte[1024];

		while (true) {
			int bytesRead = is.read(buf);
			// read returns -1 at end of stream, which ends the loop; the caller's stream is closed
			// here too.
			if (bytesRead < 1)
				break;

			fos.write(buf, 0, bytesRead);
		}

		is.close();
		fos.close();
	}
	

	public static boolean appendFile(String file, long offset, byte[] buffer) {
		return appendFile(new File(file), offset, buffer);
	}

	public static boolean appendFile(File file, long offset, byte[] buffer) {
		try {
			RandomAccessFile rf = new RandomAccessFile(file, "rw");

			// only writes when the offset is the current end of the file
			boolean success = (offset == rf.length());

			if (success) {
				rf.seek(offset);
				rf.write(buffer, 0, buffer.length);
			}

			rf.close();

			// true means only that no exception occurred; a chunk whose offset differs from the
			// length is skipped yet still returns true.
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	public static boolean appendFile(String file, String content) {
		return appendFile(new File(file), content);
	}
	
	public static boolean appendFile(File file, String content) {
		// The offset is the length just before opening, so the end check normally passes and the
		// content, in the default charset, goes at the end.
		long offset = file.length();
		
		byte[] buffer = content.getBytes();

		try {
			RandomAccessFile rf = new RandomAccessFile(file, "rw");

			boolean success = (offset == rf.length());

			if (success) {
				rf.seek(offset);
				rf.write(buffer, 0, buffer.length);
			}

			rf.close();

			return true;
		} catch (Exception e) {
			return false;
		}	
	}

	public static String getFilename(String sourceStr, String delimiter) {
		// For example "a" hashes to 97, giving "61", and with delimiter "xml" the name "61.xml";
		// strings with equal hashes get the same name.
		String hashCode = Integer.toHexString(sourceStr.hashCode());

		String extension = "";

		if (delimiter != null)
			extension = new StringBuffer(".").append(delimiter).toString();

		if (hashCode != null)
			return new StringBuffer(String.valueOf(hashCode)).append(extension)
					.toString();

		return new StringBuffer(String.valueOf(sourceStr)).append(extension)
				.toString();
	}
}
