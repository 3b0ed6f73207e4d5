/*
 * Builds the name-value parameters shared by generic create, update and delete requests on users,
 * groups and roles. The constructor checks and stores the entity, mode and session user.
 * getParameters then appends fixed request constants, the user id and numeric entity and mode
 * codes to the superclass's list, and delimitList helps subclasses flatten lists into one value.
 */
package com.norridor.hive.parameters.abstractbase;

import com.norridor.hive.exceptions.HiveBadParametersException;
import com.norridor.hive.parameters.NameValuePair;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Generic Request API - All actual implementations must extend this class
 */
public abstract class GRUParameters extends RequestParameters {
	
	private static final String HIVE_REQ = "2035";
	public static final String HIVE_REF = "hin:hive@API Generic Response 4";
	public static final String HIVE_RET = "ORG";
	
	public enum Mode {CREATE, UPDATE, DELETE}
	public enum Entity {USER, GROUP, ROLE}
	
	private Mode mode;
	private Entity entity;
	private String sessionUserId;
	
	// Joins the items into one string with the delimiter between each pair
	protected String delimitList(List <String> list, String delimiter) {
		List <String> newList = new ArrayList <> ();
		newList.addAll(list);
		// Delimiters go at every odd index, so three items give endIdx 4 and inserts at 1 and 3:
		// a, d, b, d, c; one or zero items insert nothing, and an empty list yields "".
		int endIdx = 2*newList.size() - 2;
		for (int idx = 1; idx < endIdx; idx += 2) {
			newList.add(idx, delimiter);
		}
		String listStr = "";
		for (String item : newList) {
			listStr += item;
		}
		return listStr;
	}
	
	protected GRUParameters(String bureauId, String sessionUserId, Entity entity, Mode mode) throws HiveBadParametersException {
		super(bureauId);
		// A null in any of the three arguments is rejected, which keeps the switches in
		// getParameters from receiving null.
		if (entity == null || mode == null || sessionUserId == null) {
			throw new HiveBadParametersException("Entity and Mode are mandatory");
		}
		this.entity = entity;
		this.mode= mode;
		this.sessionUserId = sessionUserId;
	}
	 
	@Override
	protected Vector <NameValuePair> getParameters(Vector <NameValuePair> parameters) {
		// Superclass entries come first; these are appended after them in a fixed order.
		parameters = super.getParameters(parameters);
		parameters.add(new NameValuePair("HIVE_REQ", HIVE_REQ));
		parameters.add(new NameValuePair("HIVE_REF", HIVE_REF));
		parameters.add(new NameValuePair("HIVE_RET", HIVE_RET));
		parameters.add(new NameValuePair("HIVE_UID", sessionUserId));
		String entityStr;
		// The codes (GROUP 0, ROLE 1, USER 2) do not follow the enum's declaration order, so they
		// cannot be taken from ordinal().
		switch (entity) {
		case GROUP:
			entityStr = "0";
			break;
		case ROLE:
			entityStr = "1";
			break;
		case USER:
			entityStr = "2";
			break;
		default:
			entityStr = "";
		}
		parameters.add(new NameValuePair("HIVE_ENTITY", entityStr));
		String modeStr;
		switch (mode) {
		case CREATE:
			modeStr = "0";
			break;
		case UPDATE:
			modeStr = "1";
			break;
		case DELETE:
			modeStr = "2";
			break;
		default:
			modeStr = "";
		}
		parameters.add(new NameValuePair("HIVE_MODE", modeStr));
		return parameters;
	}
	
	@Override
	public String getRequestID() {
		return HIVE_REQ;
	}

	public Entity getEntity() {
		return entity;
	}
	
}
