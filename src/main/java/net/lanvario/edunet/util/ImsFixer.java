/*
 * Rebuilds a learning-object metadata tree as a new lom element in the IMS metadata 1.2 namespace,
 * with an xsi schemaLocation. addLomChild copies each element recursively into that namespace,
 * keeping text and cloned attributes, and drops any element left with no text, attribute or child.
 * langstring elements are recreated through addLangstring so each carries an xml:lang value.
 */
package net.lanvario.edunet.util;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class ImsFixer {

	public Element fixLom(Element elem) {
		Namespace ns = Namespace.getNamespace("http://www.imsglobal.org/xsd/imsmd_v1p2");
		
		Element lomElem = new Element("lom", ns);
		
		Namespace xsiNs = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		lomElem.addNamespaceDeclaration(xsiNs);
		lomElem.setAttribute("schemaLocation", "http://www.imsglobal.org/xsd/imsmd_v1p2 imsmd_v1p2p2.xsd", xsiNs);
		
		List children = elem.getChildren();
		
		Iterator i = children.iterator();
		
		while (i.hasNext()) {
			Element child = (Element)i.next();		
			Element childElem = new Element(child.getName(), ns);			
			// A null result means the child had nothing worth keeping, so it is not added.
			childElem = addLomChild(ns, childElem, child);
			if (childElem != null)
				lomElem.addContent(childElem);
		}		
		
		return lomElem;
	}
	
	public Element addLomChild(Namespace ns, Element parent, Element elem) {
		if (elem.getName().equals("langstring")) {
			String lang = null;
			String txt = elem.getTextTrim();
			
			List attribs = elem.getAttributes();
			if (attribs.size() > 0)
				lang = ((Attribute)attribs.get(0)).getValue();
						
			if (txt != null && txt.length() > 0) {
				// A missing language defaults to English under keyword, title or description, and
				// to "x-none" elsewhere.
				if (lang == null || lang.length() < 1) {
					String elemName = elem.getParent().getName();
					
					if (elemName.equals("keyword") || elemName.equals("title") || elemName.equals("description"))
						lang = Locale.ENGLISH.getLanguage();
					else
						lang = "x-none";
				}
								
				// The new langstring replaces the element the caller prepared, which is discarded.
				return addLangstring(ns, parent, lang, txt);
			} else {
				return null;
			}
		} else {
			boolean textAdded = false;
			boolean childAdded = false;
			boolean attributeAdded = false;
			
			String txt = elem.getTextTrim();
			
			if (txt != null && txt.length() > 0) {
				parent.setText(txt);
				textAdded = true;
			}
			
			attributeAdded = addAttribute(elem, parent);
			
			List children = elem.getChildren();
			
			Iterator i = children.iterator();
			while (i.hasNext()) {
				Element child = (Element)i.next();
				Element childElem = new Element(child.getName(), ns);
				
				childElem = addLomChild(ns, childElem, child);
				if (childElem != null) {
					parent.addContent(childElem);
					childAdded = true;
				}
			}
			
			if (!childAdded && !textAdded && !attributeAdded)
				return null;
			else
				return parent;
		}
	}
	
	public Element addLangstring(Namespace ns, Element parent, String lang, String txt) {
		Element langstringElem = XmlUtil.
			toXmlElement("<langstring xml:lang=\"" + lang + "\"></langstring>");
		
		langstringElem.setNamespace(ns);
		langstringElem.setText(txt);
		
		// The clone has no parent, so the caller can add it to another element.
		return (Element)langstringElem.clone();
	}

	public boolean addAttribute(Element elem, Element dest) {
		List attribute = elem.getAttributes();
		for (int i = 0; i < attribute.size(); i++)
			dest.setAttribute((Attribute)(((Attribute)attribute.get(i)).clone()));
		
		// Whether any attribute was copied, which counts toward keeping the element.
		return (attribute.size() > 0);
	}	
}
