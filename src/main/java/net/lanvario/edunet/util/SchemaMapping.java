/*
 * Runs one of the named stylesheets through XslTransform from the path edusource.home plus
 * "xslt/". When that property is unset, the path is just "xslt/".
 */
package net.lanvario.edunet.util;

public class SchemaMapping {
	
	public static final String DC2IMS ="dc2ims.xsl";
	public static final String OAI2ECL_GATHER ="oai2ecl_gather.xsl";
	public static final String IMS2DC ="ims2dc.xsl";
	public static final String ECL_GATHER2OAI ="ecl_gather2oia.xsl";
	public static final String IMS2IMS_SUMMARY ="ims2ims_summary.xsl";
	
	public static String map(String in, String xsl) throws Exception{
		String home=System.getProperty("edusource.home");
		if (home == null) home = "";
		return XslTransform.getInstance().transform(in, home + "xslt/" + xsl);
	}

}
