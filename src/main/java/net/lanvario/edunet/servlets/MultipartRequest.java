/*
 * Parses a multipart upload with Commons FileUpload, using the caller's content type, length and
 * stream. Each part that has a file name is written to a new temporary file, which is kept in one
 * table and its base name in another, both keyed by field name. Form fields are skipped. The
 * getters only look up these tables, so when a field is sent twice only its last file is kept.
 */
package net.lanvario.edunet.servlets;

import java.io.File;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.fileupload.FileItem;
import org.apache.commons.fileupload.FileUpload;
import org.apache.commons.fileupload.RequestContext;
import org.apache.commons.fileupload.disk.DiskFileItemFactory;

/**
 * A multipart/form-data request: each uploaded file is saved to a temporary file in saveDir.
 */
public class MultipartRequest {

	// uploaded files by parameter name
	private Hashtable files = new Hashtable();

	// base file names by parameter name
	private Hashtable names = new Hashtable();

	public MultipartRequest(final String contentType, final int contentLength, final InputStream in, String saveDir) throws Exception {
		File dir = new File(saveDir);
		dir.mkdirs();
		List items = new FileUpload(new DiskFileItemFactory()).parseRequest(new RequestContext() {
			public String getCharacterEncoding() { return null; }
			public String getContentType() { return contentType; }
			public int getContentLength() { return contentLength; }
			public InputStream getInputStream() { return in; }
		});
		for(Iterator i = items.iterator(); i.hasNext(); ) {
			FileItem item = (FileItem)i.next();
			if(item.isFormField() || item.getName() == null || item.getName().length() == 0)
				continue;
			// browsers may send the whole client path
			String name = item.getName().replace('\\', '/');
			// For example C:\docs\a.txt becomes C:/docs/a.txt and keeps a.txt. A name with no
			// slash stays whole, because lastIndexOf gives -1.
			name = name.substring(name.lastIndexOf('/') + 1);
			// The temporary file gets a generated name, so the client's name survives only in the
			// names table.
			File f = TempFile.createTempFile("upload", null, dir);
			item.write(f);
			files.put(item.getFieldName(), f);
			names.put(item.getFieldName(), name);
		}
	}

	public Enumeration getFileParameterNames() {
		return files.keys();
	}

	public String getBaseFilename(String name) {
		return (String)names.get(name);
	}

	public long getFileSize(String name) {
		return getFile(name).length();
	}

	public File getFile(String name) {
		return (File)files.get(name);
	}
}
