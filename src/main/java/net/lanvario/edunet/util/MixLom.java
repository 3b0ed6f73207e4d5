/*
 * Builds and splits a combined metadata document in which one root holds IMS, user-defined and
 * Dublin Core entries side by side, each in its own namespace. The add methods copy a source
 * element's children deeply into the root, renaming each copy into the target namespace while
 * keeping its text and attributes. The get methods work the other way: they build a fresh root and
 * copy back only the top-level children in one namespace.
 */
package net.lanvario.edunet.util;

import java.util.Iterator;
import java.util.List;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class MixLom
{
	/**
	 * The shared container that every add, reset and get call reads or changes.
	 */
	Element root=null;
	public MixLom(Element root)
	{
		this.root = root;		
	}
	public MixLom()
	{
		root = new Element("metadata", Namespace.getNamespace("http://example.org/myapp/"));
		root.addNamespaceDeclaration(Namespace.getNamespace("ims", "http://www.imsglobal.org/xsd/imsmd_v1p2"));
		root.addNamespaceDeclaration(Namespace.getNamespace("ud", "http://www.edusplash.net/ud-rdf-syntax-ns"));			
		Namespace nsi = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		root.addNamespaceDeclaration(nsi);
		root.setAttribute("schemaLocation", "http://example.org/myapp/ http://example.org/myapp/schema.xsd", nsi);
		root.addNamespaceDeclaration(Namespace.getNamespace("dc", "http://purl.org/dc/elements/1.1/"));			
		root.addNamespaceDeclaration(Namespace.getNamespace("dcterms", "http://purl.org/dc/terms/"));			
	}
	public Element getElement()
	{
		return root;
	}
	public void addImsLom(Element lom)
	{
		addElement(lom, "ims", Namespace.getNamespace("ims", "http://www.imsglobal.org/xsd/imsmd_v1p2"));
	}
	public void addUserDefineLom(Element ud)
	{
		addElement(ud, "ud", Namespace.getNamespace("ud", "http://www.edusplash.net/ud-rdf-syntax-ns"));		
	}
	public void addDCLom(Element lom)
	{
		addElement(lom, "dc", Namespace.getNamespace("dc", "http://purl.org/dc/elements/1.1/"));		
	}
	public void addUdLom(Element lom)
	{
		addElement(lom, "ud", Namespace.getNamespace("ud", "http://www.edusplash.net/ud-rdf-syntax-ns"));		
	}
	
	//ns: schema name space
	public void addElement(Element lom, String prefix, Namespace ns)
	{
		// Children are appended straight to root, so repeated calls accumulate. setLOM clears the
		// root first.
		Element resource = root;
		for (Element e : (List<Element>)lom.getChildren())
		{	
			Element result = addChildElement(new Element(e.getName(), prefix, ns.getURI()), e, prefix, ns);
			if (result != null) resource.addContent(result);			
		}
	}
	public void reset()
	{
		// getChildren is JDOM's live list, so clearing it detaches every child element of root.
		root.getChildren().clear();
	}
	public void setLOM(Element lom, String prefix, Namespace ns)
	{
		reset();
		addElement(lom, prefix, ns);
	}
	
	public Element addChildElement(Element result, Element child, String prefix, Namespace ns)
	{	
		// Copies non-empty trimmed text, then each child renamed into ns, then clones of the
		// source attributes. The source tree is left unchanged.
		String temp = child.getTextTrim();
		if (temp != null && temp.length() > 0) result.setText(temp);
		for (Element e : (List<Element>) child.getChildren())
		{	
			Element e1 = addChildElement(new Element(e.getName(), prefix, ns.getURI()), e, prefix, ns);
			if (e1 != null) result.addContent(e1);
		}
		addAttribute(child, result);
		return result;
	}
	
	public void addAttribute(Element source, Element dest)
	{
		List lst = source.getAttributes();
		for (int i=0; i<lst.size(); i++)
			dest.setAttribute((Attribute)((Attribute)lst.get(i)).clone());
	}
	
	//add langstring based on xml:lang
	public Element addLangstring(Element source, String lang, String text, Namespace ns) {
		// source is not used. lang is placed into the markup as given, and the parsed element is
		// moved into ns before a copy is returned.
		Element result = XmlUtil.toXmlElement("<langstring xml:lang=\"" + lang + "\"></langstring>");
		result.setNamespace(ns);
		result.setText(text);		
		return (Element) result.clone();
	}
	
	public String getLanguage(Element m)
	{
		// Takes the first attribute whose name contains "lang", such as xml:lang, and detaches it
		// from m as a side effect before returning its value. Returns null when none matches.
		List lst = m.getAttributes();
		for (int i=0; i<lst.size(); i++) {
			Attribute temp = (Attribute) lst.get(i);
			if (temp.getName().indexOf("lang") > -1) {
				temp.detach();
				return temp.getValue();	
			}
		}
		return null;
	}
	
	public Element getImsElement()
	{
		Namespace ns = Namespace.getNamespace("http://www.imsglobal.org/xsd/imsmd_v1p2");
		Element result = new Element("lom", ns);
		Namespace nsi = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		result.addNamespaceDeclaration(nsi);
		result.setAttribute("schemaLocation", "http://www.imsglobal.org/xsd/imsmd_v1p2 imsmd_v1p2p2.xsd", nsi);
		// The lom root uses the IMS URI as its default namespace, and addLom keeps only the root
		// children in that namespace.
		return addLom(result, root, ns);
	}
	public Element getDcElement()
	{
		Namespace ns = Namespace.getNamespace("dc", "http://purl.org/dc/elements/1.1/");
		Element result = new Element("metadata", Namespace.getNamespace("http://example.org/myapp/"));
		Namespace nsi = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
		result.addNamespaceDeclaration(nsi);
		result.setAttribute("schemaLocation", "http://example.org/myapp/ http://example.org/myapp/schema.xsd", nsi);
		result.addNamespaceDeclaration(ns);			
		result.addNamespaceDeclaration(Namespace.getNamespace("dcterms", "http://purl.org/dc/terms/"));						
		return addLom(result, root, ns);
	}
	
	public Element getUdElement()
	{
		Namespace ns = Namespace.getNamespace("ud", "http://www.edusplash.net/ud-rdf-syntax-ns");
		Element result = new Element("metadata", Namespace.getNamespace("http://example.org/myapp/"));
		result.addNamespaceDeclaration(ns);		
		return addLom(result, root, ns);
	}
		
	public Element addLom(Element result, Element lom, Namespace ns) {
		Iterator itr = lom.getChildren().iterator();
		while(itr.hasNext()) {
			Element child = (Element) itr.next();
			// Only top-level children whose namespace equals ns are copied, so entries added under
			// other prefixes are skipped.
			if (child.getNamespace().equals(ns)) {
				Element e1 = addLomChild(new Element(child.getName(), ns), child, ns);
				if (e1 != null) result.addContent(e1);
			}
		}
		return result;
	}
	public Element addLomChild(Element result, Element child, Namespace ns) {
		String temp = child.getTextTrim();
		if (temp != null && temp.length() > 0) result.setText(temp);
		Iterator itr = child.getChildren().iterator();
		while(itr.hasNext()) {
			Element e = (Element) itr.next();
			// The test is on the parent being copied, not on e. Each child of an element in ns is
			// copied and renamed into ns, whatever its own namespace.
			if (child.getNamespace().equals(ns)) {
				Element e1 = addLomChild(new Element(e.getName(), ns), e, ns);
				if (e1 != null) result.addContent(e1);
			}
		}
		addAttribute(child, result);
		return result;
	}
}
