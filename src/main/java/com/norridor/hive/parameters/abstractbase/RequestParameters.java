package com.norridor.hive.parameters.abstractbase;

import com.norridor.hive.exceptions.HiveBadParametersException;
import com.norridor.hive.parameters.NameValuePair;

import java.util.Vector;

/**
 * Parameters of one request; each subclass appends its own fields after the bureau id.
 */
public abstract class RequestParameters {
	
	/**
	 * The field name under which the bureau id goes with every request.
	 */
	public static final String HIVE_BUREAU = "HIVE_BUREAU";
	
	private String bureauId;
	
	/**
	 * The id is checked only for null.
	 */
	protected RequestParameters(String bureauId) throws HiveBadParametersException {
		if (bureauId == null) {
			throw new HiveBadParametersException("Bureau id is mandatory");
		}
		this.bureauId = bureauId;
	}
	
	// The fields in the order they are sent
	public Vector <NameValuePair> getParameters() {
		return getParameters(new Vector <NameValuePair> ());
	}
	
	/**
	 * Adds to the given vector and returns that same vector, so a chain of overrides fills one
	 * list.
	 */
	protected Vector <NameValuePair> getParameters(Vector <NameValuePair> parameters) {
		parameters.add(new NameValuePair(HIVE_BUREAU, bureauId));
		return parameters;
	}
	
	public abstract String getRequestID();
	
}
