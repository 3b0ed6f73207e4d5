/*
 * Turns an XML element into a 32-bit content id that does not depend on the order of its child
 * elements. takeContent recursively builds a string from each element's qualified name, namespace,
 * attributes and trimmed text. It then appends the children's strings grouped by the hash of their
 * qualified names, with groups sorted by that hash and each group's strings sorted by MyObject.
 * getContentId hashes that string with IdFactory.getContentHashCode.
 */
package net.lanvario.edunet.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class ElementContent {

	public ElementContent() {

	}

	/**
	 * Returns 0 for null input or any failure while building or hashing, so 0 cannot tell such
	 * cases from a real id of 0.
	 */
	public int getContentId(Element elem) {
		if (elem == null)
			return 0;

		String content = null;
		int id = 0;
		try {
			content = this.takeContent(null, elem);
			id = IdFactory.getContentHashCode(content);
		} catch (Exception e) {
			return 0;
		}

		return id;
	}

	private String takeContent(Namespace pNS, Element Node) {
		HashMap elementContent = new HashMap();
		ArrayList elementOrder = new ArrayList();

		List nodeList = Node.getChildren();

		for (int i = 0; i < nodeList.size(); i++) {
			Element child = (Element) nodeList.get(i);

			// Skip identifiers catalogued as POND
			boolean next = isIgnoreElement(child);
			// identifier children whose catalog is POND are left out, so adding such an identifier
			// does not change the id.
			if (next) {
				continue;
			}

			String content = takeContent(child.getNamespace(), child);
			int index = content.hashCode();

			// Element, Index, Content
			Object xPathKey = new Integer(child.getQualifiedName().hashCode());
			List contentList = null;

			if (elementContent.containsKey(xPathKey))
				contentList = (List) elementContent.get(xPathKey);
			else {
				elementOrder.add(xPathKey);

				contentList = new ArrayList();
				elementContent.put(xPathKey, contentList);
			}
			contentList.add(new MyObject(index, content));
		}

		StringBuffer result = new StringBuffer();
		result.append(new StringBuffer("|").append(Node.getQualifiedName())
				.toString());
		result.append(takeNamespace(pNS, Node));
		result.append(takeAttributes(Node));

		result.append(Node.getTextTrim());

		// process element content in HashMap
		if (elementOrder.size() > 0) {
			Object[] elementQualifiedName = elementOrder.toArray();

			// Sorting the Integer keys numerically makes the group order independent of document
			// order.
			if (elementQualifiedName.length > 1)
				Arrays.sort(elementQualifiedName);

			for (int i = 0; i < elementQualifiedName.length; i++) {
				ArrayList value = (ArrayList) elementContent
						.get(elementQualifiedName[i]);
				Object[] contents = value.toArray();

				if (contents.length > 1)
					Arrays.sort(contents, new MyObject(0, ""));

				for (int k = 0; k < contents.length; k++) {
					result.append((String) ((MyObject) contents[k]).getObject());
				}
			}
		}

		return result.toString();
	}

	private String takeNamespace(Namespace pNS, Element node) {
		// The namespace is written only where it differs from the parent's; at the root pNS is
		// null, so the root's namespace is always included.
		if (!node.getNamespace().equals(pNS)) {
			String result = node.getNamespace().getURI();

			List additionalNS = node.getAdditionalNamespaces();

			for (int j = 0; j < additionalNS.size(); j++) {
				Namespace ns = (Namespace) additionalNS.get(j);
				result = new StringBuffer(String.valueOf(result)).append(
						ns.getPrefix()).append(ns.getURI()).toString();
			}

			return result;
		}
		return "";
	}

	private String takeAttributes(Element node) {
		String result = "";

		List attribs = node.getAttributes();
		for (int j = 0; j < attribs.size(); j++) {
			Attribute attrib = (Attribute) attribs.get(j);

			result = new StringBuffer(String.valueOf(result)).append(
					attrib.getQualifiedName()).append(attrib.getAttributeType())
					.append(attrib.getValue()).toString();
		}

		return result;
	}

	private boolean isIgnoreElement(Element elem) {

		// an "identifier" element whose catalog is POND is left out of the content
		if (elem.getName().equals("identifier")) {
			String source = elem.getChildTextTrim("catalog", elem
					.getNamespace());
			return source != null ? source.equalsIgnoreCase("POND") : false;
		}

		return false;
	}

}
