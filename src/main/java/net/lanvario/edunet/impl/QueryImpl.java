/*
 * Builds and reads a search query as a JDOM element tree in a fixed namespace. Each parameter is
 * an attribute or text on a named child (keywords, search, filter, access, return, user), and that
 * child is appended the first time it is written. Setters route through setChildAttribute or
 * setFirstChild, which reuse an existing child or append a new one. Getters read the values back
 * and fall back to defaults when a value is absent or unparsable. createQueryResult turns the
 * return settings into a QueryResultImpl, and the serialized XML doubles as the hash source.
 */
package net.lanvario.edunet.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.api.QueryResult;
import net.lanvario.edunet.util.IdFactory;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class QueryImpl implements Query {
	/**
	 * A value of -1 means no id has been assigned yet; getQueryId fills it on first call and keeps
	 * it afterwards.
	 */
	int qid = -1;
	Element query;
	Namespace ns;

	public QueryImpl() {
		init();
	}

	/**
	 * Wraps an existing element as is, taking its namespace, so no defaults are written; numeric
	 * getters still fall back to their defaults.
	 */
	public QueryImpl(Element query) {
		ns = query.getNamespace();
		this.query = query;
	}

	/**
	 * Each setter appends its missing child, so a fresh query holds keywords, access, return and
	 * search in that order; setQueryString later only sets text on the keywords element, keeping
	 * its lang attribute.
	 */
	private void init() {
		ns = Namespace.getNamespace("http://www.edusplash.net/xsd/query_v1p1");
		query = new Element("query");
		query.setNamespace(ns);
		// defaults values for parameters
		setQueryLanguage(Locale.ENGLISH.getLanguage());
		setAccessType(0);
		setReturnType(1);
		setMaxReturn(100);
		// default value for search type
		setSearchType(2);
	}

	public QueryImpl(String queryString, String language) {
		init();
		setQueryString(queryString);
		// Runs after init, so the given language replaces the English default.
		setQueryLanguage(language);
	}

	public boolean isValid() {
		return getQueryString() != null;
	}

	// paramater access function

	public String getQueryString() {
		Element element = query.getChild("keywords", ns);
		if (element != null)
			return element.getTextTrim();
		else
			return null;
	}

	public String getQueryLanguage() {
		return getChildAttribute("keywords", "lang");
	}

	public int getSearchType() {
		return getChildAttributeInt("search", "type", 2);
	}

	public ArrayList getSearchXPath() {
		return getXPaths("search");
	}

	public String getFilterType() {
		return getChildAttribute("filter", "type");
	}

	public boolean isQueryMode() {
		return "query".equals(getFilterType());
	}

	public QueryStatement getQueryStatement() {
		Element element = query.getChild("filter", ns);
		// Only the first child of filter becomes the statement; any later children are ignored
		// here.
		if (element != null && element.getChildren().size() > 0)
			return new QueryStatement((Element) element.getChildren().get(0));
		return null;
	}

	public int getAccessType() {
		return getChildAttributeInt("access", "type", 0);
	}

	public int getReturnType() {
		return getChildAttributeInt("return", "type", 1);
	}

	public int getMaxReturn() {
		return getChildAttributeInt("return", "max", 100);
	}

	public ArrayList getReturnXPath() {
		return getXPaths("return");
	}

	// setup query function

	public void setQueryString(String queryString) {
		// Null, empty and one-character strings are ignored, e.g. "a" leaves any earlier keyword
		// text in place.
		if (queryString == null || queryString.length() <= 1)
			return;
		setFirstChild("keywords", queryString);
	}

	public void setQueryLanguage(String language) {
		setChildAttribute("keywords", "lang", language);
	}

	public void setSearchType(int type) {
		setChildAttribute("search", "type", "" + type);
	}

	public void setSearchXPath(String[] xpaths) {
		// Forces search type 1, which also guarantees the search child exists before getChild
		// below; xpaths are appended after any added earlier, not replaced.
		setSearchType(1);

		Element this_el = query.getChild("search", ns);
		for (int i = 0; i < xpaths.length; i++)
			this_el.addContent(XmlUtil.makeElement(ns, "xpath", xpaths[i]));
	}

	public void setFilterType(String type) {
		setChildAttribute("filter", "type", type);
	}

	public void setFilterElement(QueryStatement statement) {
		Element element = query.getChild("filter", ns);
		// A missing filter is created with type "pond"; an existing filter keeps whatever type it
		// already had.
		if (element == null) {
			setChildAttribute("filter", "type", "pond");
			element = query.getChild("filter", ns);
		}
		element.addContent(statement.getElement(ns));
	}

	public void set(String name, String value) {
		// Arbitrary named values share one user child, one attribute per name, so setting a name
		// twice overwrites it.
		setChildAttribute("user", name, value);
	}

	public String get(String name) {
		return getChildAttribute("user", name);
	}

	// setup result type

	public void setAccessType(int type) {
		setChildAttribute("access", "type", "" + type);
	}

	public void setReturnType(int type) {
		setChildAttribute("return", "type", "" + type);
	}

	public void setMaxReturn(int max) {
		setChildAttribute("return", "max", "" + max);
	}

	public void setReturnXPath(String[] xpaths) {
		// Return type 3 marks an explicit xpath list and ensures the return child exists; repeated
		// calls append more xpath children.
		setReturnType(3);

		Element this_el = query.getChild("return", ns);
		for (int i = 0; i < xpaths.length; i++)
			this_el.addContent(XmlUtil.makeElement(ns, "xpath", xpaths[i]));
	}

	public QueryResult createQueryResult() {
		int type = getReturnType();
		// Only type 3 hands over the query's xpaths (null if none were set); other types leave the
		// choice of xpaths to QueryResultImpl.
		return new QueryResultImpl(type, (type == 3) ? getReturnXPath()
				: null);
	}

	// misc functions

	public String toXmlString() {
		return XmlUtil.getXmlString(query, true);
	}

	// private functions

	private void setFirstChild(String child, String value) {
		Element element = query.getChild(child, ns);

		if (element == null)
			query.addContent(XmlUtil.makeElement(ns, child, value));
		else
			element.setText(value);
	}

	private String getChildAttribute(String child, String attribute) {
		Element element = query.getChild(child, ns);
		return element != null ? element.getAttributeValue(attribute) : null;
	}

	private void setChildAttribute(String child, String attribute, String value) {
		Element element = query.getChild(child, ns);
		if (element == null) {
			element = new Element(child, ns);
			query.addContent(element);
		}
		element.setAttribute(attribute, value);
	}

	private int getChildAttributeInt(String child, String attribute,
			int defaultValue) {
		String value = getChildAttribute(child, attribute);
		try {
			// A missing attribute gives parseInt(null), which throws like a non-numeric value such
			// as "abc"; both return the default.
			return Integer.parseInt(value);
		} catch (Exception ex) {
			return defaultValue;
		}
	}

	private ArrayList getXPaths(String parent) {
		Element element = query.getChild(parent, ns);
		if (element != null) {
			ArrayList<String> xpaths = new ArrayList<String>();
			Iterator<Element> i = element.getChildren().iterator();
			while (i.hasNext()) {
				String value = i.next().getTextTrim();
				if (value != null)
					xpaths.add(value);
			}
			// Returns null rather than an empty list when the parent has no entries, matching the
			// absent-parent case.
			return xpaths.size() > 0 ? xpaths : null;
		} else {
			return null;
		}
	}

	public static int getAccessType(String type) {
		String check = type.toLowerCase();
		// Lower-cases the input and returns the index of the first permissions entry it starts
		// with, in array order; no match gives index 0.
		for (int i = 0; i < permissions.length; i++) {
			if (check.startsWith(permissions[i]))
				return i;
		}
		return 0;
	}

	public int hashQuery(){
		// Hashes the pretty-printed XML, so two queries with the same settings written in a
		// different order can hash differently.
		return toXmlString().hashCode();
	}
	
	public int getQueryId() {
		if (qid < 0)
			qid = IdFactory.getLocalUniqueId();
		return qid;
	}

}
