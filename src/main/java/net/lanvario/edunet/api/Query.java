package net.lanvario.edunet.api;

import java.util.ArrayList;

import net.lanvario.edunet.impl.QueryStatement;

/**
 * A keyword query (query_v1p1): keywords and language, search paths, access level, filter and
 * what to return.
 */
public interface Query {

	/**
	 * Access levels, by index: a record's accessType and a query's access type. Index 0 is the
	 * default and the most open; a query of level N sees records of level N and below. A
	 * permission text names its level by starting with one of these.
	 */
	public static final String[] permissions = { "public", "private" };

	public boolean isValid();

	public String getQueryString();

	public String getQueryLanguage();

	public int getSearchType();

	public ArrayList getSearchXPath();

	public String getFilterType();

	public boolean isQueryMode();

	public QueryStatement getQueryStatement();

	/**
	 * An index into permissions, not its name.
	 */
	public int getAccessType();

	public int getReturnType();

	public int getMaxReturn();

	public ArrayList getReturnXPath();

	public void setQueryString(String queryString);

	public void setQueryLanguage(String language);

	public void setSearchType(int type);

	public void setSearchXPath(String[] xpaths);

	public void setFilterType(String type);

	public void setFilterElement(QueryStatement statement);

	public void set(String name, String value);

	public String get(String name);

	/**
	 * Expects an index into permissions: 0 for "public", 1 for "private".
	 */
	public void setAccessType(int type);

	public void setReturnType(int type);

	public void setMaxReturn(int max);

	public void setReturnXPath(String[] xpaths);

	public QueryResult createQueryResult();

	public String toXmlString();

	public int hashQuery();

	public int getQueryId();
}
