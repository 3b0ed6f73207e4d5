/*
 * Declares what a caller can do with one metadata record: get and set its header fields and its
 * LOM element, build its other element forms, and score it against a query under an indexing rule.
 */
package net.lanvario.edunet.api;

import java.util.Date;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * One metadata record: a header (id, permission, modified date, score...) and its LOM.
 */
public interface Metadata {

	public void setLom(Element lom);

	public Element getLom();

	/**
	 * Takes no argument, unlike setMetadataId and setLoId, which are handed the id.
	 */
	public void setId();

	public String getPondMetadataId();

	public String getMetadataId();

	public void setMetadataId(String id);

	public void setLoId(String id);

	public String getLoId();

	public String getId(String xpath);

	/**
	 * The text names an access level by starting with one of the entries of Query.permissions,
	 * such as public or private.
	 */
	public String getPermission();

	public void setPermission(String permission);

	public Date getModifiedDate();

	/**
	 * Takes a long, while getModifiedDate hands back a Date.
	 */
	public void setModifiedDate(long date);

	public String getMDPrefix();

	public void setMDPrefix(String prefix);

	public String getSetSpec();

	public void setSetSpec(String setSpec);

	public String toXmlString();

	public Element getMDElement();

	public Element getMDElement(Namespace record);

	public Element getDcElement();

	public Element getImsElement();

	public Element getUdElement();

	public void setLomLocation(String location);

	public void setScore(int score);

	public int getScore();

	public void makeScore(IndexingRule irule, Query query);

	public void setMetadataType(int type);

	public int getMetadataType();

	public boolean isSummary();

	public boolean isValid();

	public String getTitle();

	public String getCreator();

	public String getLocation();

	public Namespace getLomNamespace();

	public String getLomXpath(String xpath);
}
