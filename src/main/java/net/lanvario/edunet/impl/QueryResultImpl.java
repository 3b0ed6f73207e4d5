/*
 * Assembles a result document in a results namespace: a return_type child, one md child per hit
 * carrying a serialized metadata record as text, and an optional next_result list of scored ids.
 * The constructor decides which xpaths, if any, cut each lom record down to a summary; without
 * xpaths the metadata type stamped is 2. listResult and getNextResult read the tree back,
 * reparsing md text into MetadataImpl and cloning the next ids.
 */
package net.lanvario.edunet.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lanvario.edunet.api.Metadata;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.api.QueryResult;
import net.lanvario.edunet.db.DBConnector;
import net.lanvario.edunet.db.PondDB;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class QueryResultImpl implements QueryResult {

	final String DEFAULT = PondDB.getHomeDir() + "conf/summary_xpaths.xml";

	Namespace ns;

	Element result;

	ArrayList xPaths = null;

	/**
	 * Metadata type stamped on every record added through addResult.
	 */
	int queryType;

	public QueryResultImpl(int returnType, ArrayList xPaths) {
		init(returnType, xPaths);
	}

	private void init(int returnType, ArrayList xPaths) {
		ns = Namespace.getNamespace("http://www.edusplash.net/results_v1p1");
		result = new Element("result");
		result.setNamespace(ns);
		result.addContent(XmlUtil.makeElement(ns, "return_type", "" + returnType));

		// Type 2 never uses xpaths; other types use the given list, else the summary file, e.g.
		// type 1 with no list and an unreadable file ends with xPaths null and queryType 2.
		if (returnType != 2) {
			if (xPaths != null)
				this.xPaths = xPaths;
			else
				this.xPaths = getSummaryXPaths();
		} else {
			this.xPaths = null;
		}

		// without summary xpaths only ids are returned
		if (this.xPaths != null)
			queryType = returnType;
		else
			queryType = 2;
	}

	/**
	 * Wraps an existing element only; xPaths stays null and queryType 0, so records added here are
	 * not trimmed and are stamped type 0.
	 */
	public QueryResultImpl(Element element) {
		result = element;
		ns = result.getNamespace();
	}

	public static QueryResult createQueryResult() {
		return new QueryResultImpl(2, null);
	}

	public void addResult(DBConnector dc, String id, int score, int accessIndex,
			Element element) {
		// Trimming applies only when summary xpaths are set.
		Element dup = xPaths != null ? addNewNode(element) : element;
		long modified = MetadataManagerImpl.getModifiedDate(dc, id);
		addResult(id, score, accessIndex, modified, dup);
	}

	public void addResult(String id, int score, int accessIndex, long modified,
			Element element) {
		// accessIndex must be a valid index into Query.permissions, or this throws.
		Metadata md = new MetadataImpl(ns, id, modified, Query.permissions[accessIndex],
				element);
		md.setScore(score);
		md.setMetadataType(queryType);
		// The record is stored as escaped text, so listResult must parse it back into an element.
		result.addContent(XmlUtil.makeElement(ns, "md", md.toXmlString()));
	}

	public void addNextResult(String id, int score) {
		Element element = XmlUtil.makeElement(ns, "id", id);
		element.setAttribute("score", "" + score);
		Element parent = result.getChild("next_result", ns);
		// One shared next_result container is created on the first call; ids follow in call order.
		if (parent == null) {
			parent = new Element("next_result", ns);
			result.addContent(parent);
		}
		parent.addContent(element);
	}

	public ArrayList listResult() {
		ArrayList<Metadata> mds = new ArrayList<Metadata>();
		Iterator<Element> i = result.getChildren("md", ns).iterator();
		while (i.hasNext()) {
			Element element = XmlUtil.toXmlElement(i.next().getText());
			// md entries whose text does not parse are skipped instead of failing the whole list.
			if (element != null)
				mds.add(new MetadataImpl(element));
		}
		return mds;
	}

	public ArrayList getNextResult() {
		ArrayList<Element> next = new ArrayList<Element>();
		Element element = result.getChild("next_result", ns);
		if (element != null) {
			// copy to new ArrayList
			Iterator i = element.getChildren().iterator();
			while (i.hasNext())
				next.add((Element) ((Element) i.next()).clone());
		}
		return next;
	}

	public int getReturnType() {
		String value = result.getChildTextTrim("return_type", ns);
		if (value != null) {
			try {
				return Integer.parseInt(value);
			} catch (Exception ex) {
			}
		}
		// A missing or non-numeric return_type yields -1.
		return -1;
	}

	// miscellaneous methods

	public String toXmlString() {
		return XmlUtil.getXmlString(result);
	}

	public Element toXmlElement() {
		// Returns the live element, so changes by the caller alter this result.
		return result;
	}

	private ArrayList getSummaryXPaths() {
		// The summary file is re-read on every call.
		Element element = XmlUtil.readXmlElement(DEFAULT);
		if (element != null) {
			Iterator i = element.getChildren().iterator();
			ArrayList<String> summary = new ArrayList<String>();
			while (i.hasNext()) {
				String xpath = ((Element) i.next()).getTextTrim();
				if (xpath != null)
					summary.add(xpath);
			}
			return summary;
		} else
			return null;
	}

	private Element addNewNode(Element original) {
		// Only lom records are trimmed; other elements pass through unchanged. Each node matched
		// by each xpath is cloned into a duplicate built by addLomChild, and if nothing matches,
		// the original is returned.
		if (original.getName().equals("lom") == false)
			return original;
		Namespace lom_ns = original.getNamespace();
		//create new duplicate element if necessary
		Element duplicate = null;
		for (int i = 0; i < xPaths.size(); i++) {
			List selectedList = XmlUtil.getChildNodes(original, (String) xPaths.get(i), lom_ns);
			if (selectedList != null) {
				Iterator iter = selectedList.iterator();
				while (iter.hasNext()) {
					Element to_be_add = (Element) ((Element) iter.next()).clone();
					duplicate = XmlUtil.addLomChild(duplicate, ((String) xPaths.get(i)), to_be_add);
				}
			}
		}
		return duplicate != null ? duplicate : original;
	}
}
