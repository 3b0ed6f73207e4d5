package net.lanvario.edunet.api;

import java.util.ArrayList;

import net.lanvario.edunet.db.DBConnector;

import org.jdom.Element;

/**
 * The records found by a query (results_v1p1) and the ids of the next results.
 */
public interface QueryResult {

	public void addResult(DBConnector dc, String id, int score, int accessIndex, Element element);

	/**
	 * This form takes a modified time instead of a DBConnector.
	 */
	public void addResult(String id, int score, int accessIndex, long modified, Element element);

	/**
	 * A next result has only an id and a score, no element.
	 */
	public void addNextResult(String id, int score);

	public ArrayList listResult();

	public ArrayList getNextResult();

	public int getReturnType();

	public String toXmlString();

	public Element toXmlElement();
}
