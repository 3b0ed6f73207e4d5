/*
 * Reads a resource element's attributes, its file hrefs and its embedded LOM record on each call,
 * without caching.
 */
package net.lanvario.edunet.ims;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;
import org.jdom.Namespace;

public class ContentResource {
	Element resource;
	
	public ContentResource(Element r) {
		resource = r;
	}
	
	public String getIdentifier() {
		return resource.getAttributeValue("identifier");
	}
	public String getResourceType() {
		return resource.getAttributeValue("type");
	}
	public String getResourceHref() {
		return resource.getAttributeValue("href");
	}
	public ArrayList listFileEntries() {
		List fileList = resource.getChildren("file", resource.getNamespace());
		ArrayList ret = new ArrayList();
		for (int i=0;i<fileList.size();i++) {
			// An entry is null when a file child has no href attribute.
			ret.add(((Element)fileList.get(i)).getAttributeValue("href"));
		}
		return ret;
	}
	public Element extractLom() {
		Element metadata = resource.getChild("metadata", resource.getNamespace());
		if (metadata != null) {
			// The imsmd prefix is resolved from the namespaces in scope at the resource element,
			// and the lom child is looked up in that namespace.
			Namespace imsmdNS = resource.getNamespace("imsmd");
			Element lomElement = metadata.getChild("lom", imsmdNS);
			return (lomElement != null) ? LomUtil.extractLom(lomElement, imsmdNS) : null;
		} else return null;		
	}
}
