/*
 * Gathers search records and next-result pointers from query results, XML strings or a parsed
 * results element, and hands them back sorted by score or by title. One map holds every entry by
 * id: a Metadata for a record, or the raw Element for a next result. Two vectors hold lightweight
 * Result sort keys in arrival order. Each read copies a key vector, sorts it with a throwaway
 * Result used as the comparator, then looks each id up in the map.
 */
package net.lanvario.edunet.impl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import net.lanvario.edunet.api.IndexingRule;
import net.lanvario.edunet.api.Metadata;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.api.QueryResult;
import net.lanvario.edunet.api.SearchResults;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class SearchResultsImpl implements SearchResults {

	/**
	 * Records and next results share this one id keyspace, so equal ids overwrite each other;
	 * getMetadata filters out the Element values.
	 */
	HashMap map = null;
	Vector results = null;
	Vector nextResults = null;
	Namespace ns;
	PondScorer scorer = null;
	Query query = null;
	/**
	 * Read by every Result comparison: true sorts by descending score, false by ascending title.
	 */
	boolean isSortByScore = true;
	
	/**
	 * constructors to build up a SearchResults from a QueryResult 
	**/
	public SearchResultsImpl(QueryResult qr) {
		init(new HashMap(), new Vector(), new Vector());
		addQueryResult(qr);
		return;
	}
	
	/**
	 * Each element must be a String of XML; it is parsed and wrapped before merging, so a
	 * non-String element fails the cast.
	 */
	public SearchResultsImpl(Vector queryResults) {
		init(new HashMap(), new Vector(), new Vector());
		if (queryResults != null) {
			Element qrElement = null;
			for (int i=0;i<queryResults.size();i++) {
				qrElement = XmlUtil.toXmlElement((String)queryResults.get(i));
				addQueryResult(new QueryResultImpl(qrElement));
			}
		}		
		return;
	}
	
	/**
	 * Records added by a constructor come before this call, so only records added afterwards get
	 * scored.
	 */
	public void setScoringRule(Query q, IndexingRule rule) {
		this.scorer = new PondScorer(rule);
		this.query = q;
		return;
	}
	
	/**
	 * Record children and next_results are read in the root's namespace.
	 */
	private SearchResultsImpl(Element rootElement) {
		init(new HashMap(), new Vector(), new Vector());
		ns = rootElement.getNamespace();
		List resultList = rootElement.getChildren("record", ns);
		Element eachResultElement = null;
		for (Iterator it = resultList.iterator();it.hasNext();) {
			eachResultElement = (Element)it.next();
			addMetadata(new MetadataImpl(eachResultElement));
		}
		Element nextResultsElement = rootElement.getChild("next_results", ns);
		if (nextResultsElement != null) {
			// Takes every child, whatever its name or namespace.
			List eachResults = nextResultsElement.getChildren();
			for (Iterator it = eachResults.iterator();it.hasNext();) {
				addNextResult((Element)it.next());
			}
		}
		return;
	}
	
	public SearchResultsImpl() {
		init(new HashMap(), new Vector(), new Vector());
	}
	public static SearchResults deserialize(String xml) {
		Element rootElement = XmlUtil.toXmlElement(xml);
		return (rootElement != null) ? new SearchResultsImpl(rootElement) : null;
	}
	
	public static SearchResults deserialize(Element root) {		
		return (root != null) ? new SearchResultsImpl(root) : null;
	}
	
	public Vector getResults() {
		Object[] r = results.toArray();		
		// The sort is stable, so ties keep arrival order; scores 40, 90, 70 come back as 90, 70,
		// 40.
		r = (new Result(0, "", "")).sort(r);
		Vector ret = new Vector();
		
		for (int i=0;i<r.length;i++) {
			// A duplicate id adds a second key, but the map keeps one value, so the latest record
			// appears twice.
			ret.add(map.get(((Result)r[i]).getId()));
		}
		
		return ret;
	}
	
	public Vector getNextResults() {
		Object[] r = nextResults.toArray();		
		// Next-result keys carry empty titles, so a title sort leaves them in arrival order.
		r = (new Result(0, "", "")).sort(r);
		Vector ret = new Vector();
		
		for (int i=0;i<r.length;i++) {
			ret.add(map.get(((Result)r[i]).getId()));
		}
		
		return ret;
	}
	
	public void init(HashMap map, Vector results, Vector nextResults) {
		this.map = map;
		this.results = results;
		this.nextResults = nextResults;
		this.ns = Namespace.getNamespace("http://www.edusplash.net/results_v1p1");
	}

	public void addMetadata(Metadata data) {
		// A score below 1 counts as unscored; any scorer failure falls back to a score of 100.
		if (data.getScore() < 1 && scorer != null) {
			try {
				data.setScore(scorer.getScore(query, data.getLom()));
			} catch (Exception e) {
				data.setScore(100);
			}
		}
		map.put(data.getMetadataId(), data);
		// The key copies the score now, so a later setScore does not reorder results.
		results.add(new Result(data.getScore(), data.getTitle(), data.getMetadataId()));
	}
	
	public void addNextResult(Element r) {
		String s = null;
		try {
			if (r != null) {
				// A missing or non-numeric score attribute throws here; the entry is then skipped
				// after the trace is printed.
				int score = Integer.parseInt(r.getAttributeValue("score"));
				s = r.getTextTrim();				
				if (s != null) {
					// Stores the element itself, which keeps its parent; getNextResultElement
					// clones it for output.
					map.put(s, r);
					nextResults.add(new Result(score, "", r.getTextTrim()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace(System.err);
		}
		return;
	}
	
	public void addQueryResult(QueryResult qr) {
		ArrayList records = qr.listResult();
		for (int i=0;i<records.size();i++) {
			addMetadata((Metadata)records.get(i));
		}
		// This local shadows the field; entries reach the field through addNextResult.
		ArrayList nextResults = qr.getNextResult();
		for (int i=0;i<nextResults.size();i++) {
			addNextResult((Element)nextResults.get(i));
		}
		return;
	}
	
	public Vector getAllResults() {
		Vector ret = new Vector();
		// Returns the live collections in the fixed order that addSearchResults reads by index:
		// map, records, next results.
		ret.add(map);
		ret.add(results);
		ret.add(nextResults);
		return ret;
	}

	public void addSearchResults(SearchResults rs) {
		Vector all = rs.getAllResults();
		// Merges by reference, so both instances then share the same Metadata and Element objects;
		// for equal ids, the other side's value wins.
		map.putAll((HashMap)all.get(0));
		this.results.addAll((Vector)all.get(1));
		this.nextResults.addAll((Vector)all.get(2));
		return;
	}

	public Metadata getMetadata(String id) {
		Object o = map.get(id);
		return ((o != null) && (o instanceof Metadata)) ? (Metadata)o : null;
	}
	
	public Vector getHeaderSortedByScore() {
		return getRows(getResults());
	}
	
	private Vector getRows(Vector records) {
		Vector ret = new Vector();
		Metadata eachData = null;
		for (int i=0;i<records.size();i++) {
			eachData = (Metadata)records.get(i);
			// Every record id must map to a Metadata. Each row holds permission, title, creator,
			// location, score as text, and id.
			ret.add(new String[] {eachData.getPermission(), eachData.getTitle(), eachData.getCreator(), 
					eachData.getLocation(), ""+eachData.getScore(), eachData.getMetadataId()});
		}
		return ret;
	}
	
	public Vector getHeaderSortedByTitle() {
		// The flag is cleared only around this one read, so later reads sort by score again.
		isSortByScore = false;		
		Vector ret = getRows(getResults());
		isSortByScore = true;
		return ret;
	}
	
	public Element getResultElement() {
		Vector records = getResults();
		Element ret = new Element("results", ns);
		for (int i=0;i<records.size();i++) {			
			ret.addContent(((Metadata)records.get(i)).getMDElement());
		}
		return ret;
	}
	
	public Element getAllResultElement() {
		// addContent returns the results element, so next_results ends up as its last child.
		return getResultElement().addContent(getNextResultElement());
	}
	
	public Element getNextResultElement() {
		Vector nextRecords = getNextResults();
		Element ret = new Element("next_results", ns);
		for (int i=0;i<nextRecords.size();i++) {
			// JDOM refuses a child that already has a parent, hence the clone.
			ret.addContent((Element)((Element)nextRecords.get(i)).clone());
		}
		return ret;
	}	
	
	/**
	 * Serves both as a sort key and as the comparator; as an inner class it reads the enclosing
	 * instance's isSortByScore.
	 */
	public class Result implements Comparator {
		int score = 0;
		String title = null;
		String mid = null;
		
		Result(int i, String t, String m) {
			score = i;
			mid = m;
			title = t;
		}
		public String getId() {
			return mid;
		}
		public int getScore() {
			return score;
		}
		public String getTitle() {
			return title;
		}
		public int compare(Object o1, Object o2) {
			// Score order subtracts o1 from o2: for 70 and 90 the result is 20, so 90 sorts first.
			// Title order needs non-null titles.
			return isSortByScore ? (((Result)o2).getScore() - ((Result)o1).getScore()) : 
				(((Result)o1).getTitle().compareTo(((Result)o2).getTitle()));
		}
		public boolean equals(Object obj) {
			return (this.getScore() == ((Result)obj).getScore());
		}
		Object[] sort(Object[] a) {
			java.util.Arrays.sort(a, this);
			return a;
		}
	}
}
