package org.elsatra.registry;

import java.net.URL;

/** RegistryFile.
 *
 * A class that simply locates files within the registry directory.
 */
public class RegistryFile {

	
	private RegistryFile () {
	}
	

	/**
	 * Return an URL to a registry file.
	 *
	 * @param name the name of the registry file to find.
	 * @return the URL to the file; <code>null</code> if not found.
	 */
	public static URL getFile (String name) {
		if (name == null) {
			return null;
		}
		
		// Try looking at the root of the class path
		URL url = RegistryFile.class.getClassLoader().getResource(name);
		
		// See if we found the file. If so, just return it.
 		if ( url != null) {
			return url;
		}

		// Nope, so try looking for a registry subdirectory.
		url = RegistryFile.class.getClassLoader().getResource("registry/" + name);

		// Last, the etc/registry directory beside the lib directory of this class's jar.
		String dir = parseJarPath(RegistryFile.class.getResource("RegistryFile.class"));
		if (url == null && dir != null && new java.io.File(dir, name).exists()) {
			try {
				url = new java.io.File(dir, name).toURI().toURL();
			} catch (java.net.MalformedURLException e) {
			}
		}

		return url;
	}
	
	private static String parseJarPath (URL url){
		if (url == null){
			return null;
		}
		
		String path = url.getPath();
		
		// For a "jar:file:/x/lib/a.jar!/f" URL the path is "file:/x/lib/a.jar!/f", so the second
		// colon field holds the jar path.
		String tokens[] = path.split(":");
		
		if ( tokens.length < 2){
			// Didn't find what we expected
			return null;
		}
		
		tokens = tokens[1].split("!");
		
		if ( tokens.length != 2){
			return null;
		}
		
		String jar = tokens[0];
		
		int pos = jar.lastIndexOf("/");
		
		// Steps back two slashes to the jar's parent directory: "/x/lib/a.jar" gives "/x" and so
		// "/x/etc/registry"; a short path gives null.
		pos = jar.lastIndexOf("/", pos - 1);
		
		if ( pos > 0){
			String base = jar.substring(0, pos);
			return base + "/" + "etc" + "/" + "registry";
		}
		
		return null;
		
	}
	
	/**
	 * Prints the URL of the given registry file.
	 * @param args the registry file name
	 */
	public static void main(String[] args) {
		if (args.length != 1) {
			System.err.println ("usage: RegistryFile <filename>");
		} else {
			System.out.println (getFile(args[0]));
		}
	}
	
}
