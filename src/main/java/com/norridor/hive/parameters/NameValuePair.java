package com.norridor.hive.parameters;

/**
 * One request parameter: a field name and its value.
 */
public class NameValuePair extends org.apache.commons.httpclient.NameValuePair {
	
	/**
	 * Adds nothing to HttpClient's NameValuePair; name and value are stored there.
	 */
	public NameValuePair(String name, String value) {
		super(name, value);
	}
}
