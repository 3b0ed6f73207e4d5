/*
 * Keeps the program's settings as key and value strings in one static table, loaded lazily from
 * config.xml in the PondDB home directory. getConfig and setConfig load the file on first use, so
 * callers need not call readConfig first. Changes stay in memory until saveConfig writes each
 * entry back as one element per key under a config root. The language, initialized, error and
 * reconfig methods are thin wrappers over the same table.
 */
package net.lanvario.edunet.util;

import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import net.lanvario.edunet.db.PondDB;

import org.jdom.Element;

public class EduNetConfig {
	
	/**
	 * Null until the first read; Hashtable rejects null keys and values, so setConfig with a null
	 * value throws.
	 */
	static Hashtable config = null;
	
	public static Locale getCurrentLocale() {
		String lang = (String)getConfig("language");
		String country = (String)getConfig("country");
		
		// A missing or empty language falls back to the JVM default locale.
		if (lang != null && lang.length() > 0)
			return new Locale(lang, country);
		else 
			return Locale.getDefault();
	}
	
	public static String getLanguage() {
		return getCurrentLocale().getLanguage();
	}
	
	public static void setLanguage(String language) {
		// Any code other than English is stored as Canadian French; English stores an empty
		// country, since Locale.ENGLISH carries none.
		if (language.equals(Locale.ENGLISH.getLanguage())) {	
			setConfig("language", language);
			setConfig("country", Locale.ENGLISH.getCountry());
		} else {
			setConfig("language", Locale.CANADA_FRENCH.getLanguage());
			setConfig("country", Locale.CANADA_FRENCH.getCountry());
		}
	}
	
	public static Object getConfig(String key) {
		if (config == null)
			readConfig();
		return config.get(key);
	}
	
	public static void setConfig(Object key, Object value) {
		if (config == null)
			readConfig();
		
		if (config.containsKey(key))
			config.remove(key);
		
		config.put(key, value);
	}
	
	public static boolean isInitialized() {
		String v = (String)getConfig("initialized");
		return v.equals("true") ? true : false;
	}
	
	public static void setInitialized(boolean initialized) {
		setConfig("initialized",  String.valueOf(initialized));
	}
	
	public static void setError(String err) {
		String cfgErr = (String)getConfig("error");
		if (cfgErr == null)
			cfgErr = "";
		
		// Each message ends in CRLF, so calls with "a" then "b" leave "a" CRLF "b" CRLF in memory
		// until saveConfig writes it.
		cfgErr = cfgErr.concat(err).concat("\r\n");
		
		setConfig("error",  cfgErr);		
	}
	
	public static void saveConfig() {
		if (config == null)
			return;
		
		try {
			PrintWriter pw = new PrintWriter(new FileOutputStream(PondDB.getHomeDir() + "config.xml"));
			if (pw == null)
				return;
			
			pw.println("<config>");
			Enumeration enumer = config.keys();
			while (enumer.hasMoreElements()) {
				String key = (String)enumer.nextElement();
				// Each value is cast to String, so every stored value must be a String for the
				// write to succeed.
				String value = (String)config.get(key);
				
				if (key == null || value == null)
					continue;
				
				pw.println("<" + key + ">" + value + "</" + key + ">");
			}
			pw.println("</config>");

			pw.flush();
			pw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}	
	}
	
	public static void setReconfigRequired() {
		setConfig("reconfig", "T");
		// Saved at once so the flag survives a restart; setConfigDone only changes memory.
		saveConfig();
	}
	
	public static void setConfigDone() {
		setConfig("reconfig", "F");
	}

	public static void readConfig() {
		if (config == null)
			config = new Hashtable();
		
		Element xmlRoot = XmlUtil.readXmlElement(PondDB.getHomeDir() + "config.xml");
		
		System.out.println(PondDB.getHomeDir() + "config.xml");
		
		if (xmlRoot != null) {	
			List xmlLines = xmlRoot.getChildren();
			Iterator i = xmlLines.iterator();
			while (i.hasNext()) {
				Element e = (Element)i.next();
				
				String key = e.getName();
				String value = e.getText().trim();
				
				if (key == null || value == null)
					continue;
				
				config.put(key, value);
			}
		} else {
			// Without a readable file the table starts with initialized set to "false"; existing
			// entries are never cleared, so a later call merges over them.
			config.put("initialized", new Boolean(false).toString());
		}
	}
}
