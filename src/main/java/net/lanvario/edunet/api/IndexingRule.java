package net.lanvario.edunet.api;

import java.util.ArrayList;

import org.jdom.Element;

/**
 * Which element paths of a document are indexed, how their words score, and how a query's
 * filter changes a score.
 */
public interface IndexingRule {

	public boolean isSearchable(String xpath);

	/**
	 * Item 0 is the language, the words follow.
	 */
	public ArrayList getWords(String xpath, Element element) throws Exception;

	public int getScore(String xpath);

	public boolean isSupportedDocument(String rootName);

	public void setDefaultLanguage(Element lom);

	public String getDefaultLanguage(Element lom);

	public int computeFilterScore(Element lom, Query query);

	public int getFilterScore(Element lom, Query query);
}
