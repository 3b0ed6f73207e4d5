/*
 * Converts metadata XML between Dublin Core and IMS by running XSLT stylesheets from the xslt
 * folder under PondDB's home directory. The Element overloads first serialize the element to a
 * string with XmlUtil. extract reads a title from an IMS lom root or a DC metadata root.
 */
package net.lanvario.edunet.util;

import net.lanvario.edunet.db.PondDB;

import org.jdom.Element;
import org.jdom.Namespace;

public class MetadataMapping {
	
	public static String mapDcToIms(String dc) throws Exception {
		return map(dc, PondDB.getHomeDir() + "xslt/dctoims.xsl");
	}
	public static String mapImsToDc(String ims)throws Exception {
		return map(ims, PondDB.getHomeDir() + "xslt/imstodc.xsl");
	}
	
	public static String mapDcToIms(Element dc) throws Exception {
		return mapDcToIms(XmlUtil.getXmlString(dc));
	}
	public static String mapImsToDc(Element ims)throws Exception {
		return mapImsToDc(XmlUtil.getXmlString(ims));
	}	
	
	public static String map(String in, String xsl) throws Exception{
		return XslTransform.getInstance().transform(in, xsl);
	}
	
	public static String map(Element in, String xsl) throws Exception {
		return map(XmlUtil.getXmlString(in), xsl);
	}
	
	
	/**
	 * The root element's name picks the lookup. fieldName is not consulted, and any other root
	 * gives null.
	 */
	public static String extract(Element xml, String fieldName)throws Exception {
		if (xml.getName().equals("lom")) 
			return XmlUtil.getChildNodeTextTrim(xml, "lom/general/title/langstring");
		else if (xml.getName().equals("metadata"))
			return xml.getChildTextTrim("title", Namespace.getNamespace("dc", "http://purl.org/dc/elements/1.1/"));
		else return null;
	}
			
}
