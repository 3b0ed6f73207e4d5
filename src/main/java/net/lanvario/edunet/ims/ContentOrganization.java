/*
 * Wraps one organization element and indexes its item children by identifier for lookup.
 */
package net.lanvario.edunet.ims;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.jdom.Element;

public class ContentOrganization {
	HashMap items = new HashMap();
	Element organizations;
	
	public ContentOrganization(Element org) {
		organizations = org;
		// Only direct item children in the organization's namespace are indexed, not nested items,
		// and a repeated identifier keeps the last one.
		List itemList = organizations.getChildren("item", org.getNamespace());
		for (int i=0;i<itemList.size();i++) {
			OrganizationItem o = new OrganizationItem((Element)itemList.get(i));
			items.put(o.getIdentifier(), o);
		}
		return;
	}
	
	public String getIdentifier() {
		return organizations.getAttributeValue("identifier");
	}
	public String getStructure() {
		return organizations.getAttributeValue("structure");
	}
	public Set listItemIdentifiers() {
		// Returns the map's live key view.
		return items.keySet();
	}
	public String getTitle() {
		return organizations.getChildTextTrim("title", organizations.getNamespace());
	}
	public OrganizationItem getItem(String id) {
		return (OrganizationItem)items.get(id);
	}
}
