package net.lanvario.edunet.ims;

import org.jdom.Element;

/**
 * Wraps an item element of an organization.
 */
public class OrganizationItem {
	Element item;

	public OrganizationItem(Element i) {
		item = i;
	}

	public String getIdentifier() {
		// Null when the item has no identifier attribute.
		return item.getAttributeValue("identifier");
	}
}
