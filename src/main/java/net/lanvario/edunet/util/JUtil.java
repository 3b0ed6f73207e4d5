/*
 * Static helpers for a few separate jobs: turning Vectors of Object[] rows into 2-D arrays and
 * comparing them, parsing numbers and dotted IPv4 strings, formatting UTC timestamps, running
 * single-value queries through a DBConnector, and escaping text for SQL, HTML and script strings.
 * The query helpers pass each fetched string through decodeSql, so text stored after encodeSql
 * comes back with its original characters.
 */
package net.lanvario.edunet.util;

import java.io.File;
import java.sql.ResultSet;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.TimeZone;
import java.util.Vector;

import javax.swing.JFileChooser;

import net.lanvario.edunet.db.DBConnector;

public class JUtil
{
	/**
	 * Each element must be an Object[]. The width comes from the first row, so a shorter later row
	 * throws and a longer one is cut off. Returns null for a null or empty Vector.
	 */
	public static Object[][] toArray(Vector v)throws Exception{
		if (v == null || v.size() < 1) return null;
		int len = v.size();
		int width = ((Object[])v.elementAt(0)).length;					
		Object[][] result = new Object[len][width];	
		for (int i=0; i<len; i++) {
			Object[] o = (Object[])v.elementAt(i);
			for (int j=0; j<width; j++) 
				result[i][j] = o[j];			
		}
		return result;
	}
	public static String[][] toStringArray(Vector v)throws Exception{
		if (v == null || v.size() < 1) return null;
		int len = v.size();
		int width = ((Object[])v.elementAt(0)).length;	
		String[][] result = new String[len][width];	
		for (int i=0; i<len; i++) {
			Object[] o = (Object[]) v.elementAt(i);
			for (int j=0; j<width; j++) {
				result[i][j] = (String)o[j];			
			}			
		}
		return result;
	}
	
	/**
	 * Only the first rows' widths are compared. A null cell or a zero-length array throws inside
	 * the try and is reported as false, so two empty arrays are not equal.
	 */
	public static boolean isEquals(String[][] v1, String[][]v2) {
		if (v1 == null && v2 == null) return true;
		try{
			if (v1 == null || v2 == null) return false;
			if (v1.length != v2.length) return false;
			if (v1[0].length != v2[0].length) return false;
			for (int i=0; i<v1.length; i++)
				for (int j=0; j<v1[0].length; j++)
					if (!v1[i][j].equals(v2[i][j]))
						return false;
			return true;
		}catch (Exception e) {e.printStackTrace(); return false;}		
	}
	
	public static boolean isNull(String s) { return s == null || s.equals("");}
	/**
	 * Uses repeated multiplication for b >= 1, so pow(256, 3) = 16777216. A negative exponent
	 * yields 0, and an overflowing result wraps.
	 */
	public static long pow(long a, long b)
	{
		if (b == 0) return 1; 
		if (b > 0) { 
			long result = a; 
			for (int i=1; i < b; i++) 
				result *= a; 
			return result;
		}
		return 0;
	}
	public static int toIntPos(String s) { return parseInt(s, -1);}
	public static int parseInt(String s, int defaultValue) {
		try { return s == null? defaultValue : Integer.parseInt(s);}
		catch(Exception e) { return defaultValue;}
	}
	public static long ipToLong(String ip) throws Exception
	{
		StringTokenizer st = new StringTokenizer(ip, ".");			
		return Long.parseLong(st.nextToken()) * 256 * 256 * 256 + Long.parseLong(st.nextToken()) * 256 * 256 + Long.parseLong(st.nextToken()) * 256 + Long.parseLong(st.nextToken());		      
	}
	public static String longToIp(long ip)
	{
		String result = String.valueOf(ip / (256 * 256 * 256));
		for (int i=2; i > -1; i--) {
			ip = ip % pow(256, i + 1);
			result += "." + String.valueOf(ip / pow(256, i));
		}
		return result;
	}
	
	public static String fileChooser(File dir)
	{
		JFileChooser fc = new JFileChooser();
		fc.setCurrentDirectory(dir);
		int returnVal = fc.showSaveDialog(null);
		File file  = fc.getSelectedFile();
		String fileName = null;
		if (file != null && returnVal == JFileChooser.APPROVE_OPTION)
			fileName = file.getAbsolutePath();
		return fileName;
	}
	
	/**
	 * Needs equal sizes and every element of v2 present in v1. Order is ignored and duplicates are
	 * not counted, so v1 [a, b] matches v2 [a, a].
	 */
	public static boolean compare2StrVector(Vector v1, Vector v2) {
		if (v1 == null && v2 == null) return true;
		if (v1 == null || v2 == null) return false;
		if (v1.size() != v2.size()) return false;
		for (int i=0; i<v1.size(); i++)
			if (!v1.contains(v2.elementAt(i))) return false;
		return true;
		
	}
	public static String getCurrentDate() {
		return utcFormat().format(new Date());
	}
	public static String getDateString(Date d) {
		return utcFormat().format(d);
	}
	/**
	 * With a ParsePosition, SimpleDateFormat.parse returns null instead of throwing on text that
	 * does not match.
	 */
	public static Date parseDate(String date) throws Exception{
		return utcFormat().parse(date, new ParsePosition(0));		
	}
	/**
	 * A new formatter is made on each call because SimpleDateFormat is not thread-safe.
	 */
	private static SimpleDateFormat utcFormat() {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format;
	}
	
	//db utilities
	public static String selectString(DBConnector dc, String sql, String field){
		// Reads only the first row's column and decodes it. Gives null when there is no row or
		// when an exception is printed.
		String result = null;
		try{
			ResultSet rs = dc.query(sql);
			if (rs != null) {
			 	if (rs.next()) result = decodeSql(rs.getString(field));
				rs.close();
			}
		}catch(Exception e) {e.printStackTrace();}
		return result;
	}
		public static int selectInt(DBConnector dc, String sql, String field){
		int result = -1;
		try{
			ResultSet rs = dc.query(sql);
			if (rs != null) {
			 	if (rs.next()) result = rs.getInt(field);
				rs.close();
			}
		}catch(Exception e) {e.printStackTrace();}
		return result;
	}
	
	/**
	 * The insert must run before getSqlLastId so the connector can report the id it just
	 * generated.
	 */
	public static int newIdInsert(DBConnector dc, String sql, String idName) throws Exception{
	 	dc.execute(sql);
		return dc.getSqlLastId(idName);
	 }
	
	/*
	 * Routines for modifying string or parsing string for database query
	 */	 
	 public static String encodeSql(String result) 	 {
		// Replaces each apostrophe, then each backslash, with a marker. Neither marker contains
		// the searched character, so both loops end. Null input throws.
		int  tempIndex = result.indexOf("'");
		while (tempIndex > -1)	 {
			result = result.substring(0,tempIndex) + "//u0027" + result.substring(tempIndex + 1);
			tempIndex = result.indexOf("'");
		}
		tempIndex = result.indexOf("\\");
		while (tempIndex > -1)	 {
			result = result.substring(0,tempIndex) + "//u0026" + result.substring(tempIndex + 1);
			tempIndex = result.indexOf("\\");
		}
		return result;
	}
	
	public static String decodeSql(String result)
	{
		result = replaceAll(result, "//u0027", "'");
		result = replaceAll(result, "//u0026", "\\");
		return result;
	}
	
	public static String replaceAll(String result, String target, String replace)
	{	  	
	  	if (result != null){  			
  			int start = result.indexOf(target);
  			while(start > -1) {
  				String temp = result;
  				result = temp.substring(0,start) + replace + temp.substring(start + target.length());
  				start = result.indexOf(target, start);  					
  			}  		
	  	}
	  	return result;
	}
	
	/*
	 * Routines for writing text into an HTML page: as element text, and inside a quoted script string
	 */
	public static String encodeHtml(String text) {
		// Ampersands are escaped first so the entities added for the other characters are not
		// escaped again.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
	}

	public static String encodeScript(String text) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			buf.append(c < ' ' || "\\\"'<>&".indexOf(c) > -1 ? String.format("\\u%04x", (int) c) : String.valueOf(c));
		}
		return buf.toString();
	}

	public static boolean isExists(DBConnector dc, String sql) {
		try{
			ResultSet rs = dc.query(sql);
			if (rs != null) {
			 	boolean result = rs.next();
				rs.close();
				return result;
			}
		}catch(Exception e) {}
		return false;
	}

}
