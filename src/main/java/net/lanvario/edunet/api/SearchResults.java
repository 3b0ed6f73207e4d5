package net.lanvario.edunet.api;

import java.util.HashMap;
import java.util.Vector;

import org.jdom.Element;

/**
 * Records and next-result ids gathered from one or more query results, sorted by score or title.
 */
public interface SearchResults {

	public void setScoringRule(Query q, IndexingRule rule);

	/**
	 * Takes the three parts in the order getAllResults returns them, so that Vector's items can be
	 * handed back here.
	 */
	public void init(HashMap map, Vector results, Vector nextResults);

	public void addMetadata(Metadata data);

	public void addNextResult(Element r);

	public void addQueryResult(QueryResult qr);

	/**
	 * Merges the records and next results of another SearchResults into this one.
	 */
	public void addSearchResults(SearchResults rs);

	/**
	 * The map, the results and the next results, in that order.
	 */
	public Vector getAllResults();

	public Vector getResults();

	public Vector getNextResults();

	public Metadata getMetadata(String id);

	public Vector getHeaderSortedByScore();

	public Vector getHeaderSortedByTitle();

	public Element getResultElement();

	public Element getAllResultElement();

	public Element getNextResultElement();
}
