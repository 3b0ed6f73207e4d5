package net.lanvario.edunet.ims;

import net.lanvario.edunet.util.ImsFixer;
import net.lanvario.edunet.util.MixLom;

import org.jdom.Element;
import org.jdom.Namespace;

/**
 * Moves a LOM between a content package (the imsmd prefix) and the repository (the unprefixed
 * IMS metadata namespace).
 */
public class LomUtil {

	/**
	 * A detached copy of a package's LOM in the unprefixed IMS metadata namespace, fit for
	 * indexing.
	 */
	public static Element extractLom(Element lom, Namespace imsmdNS) {
		return new ImsFixer().fixLom(lom);
	}

	/**
	 * Adds a copy of the LOM, in the given namespace and its prefix, to a metadata element.
	 */
	public static void copyLom(Element lom, Element metadataParent, Namespace imsmdNS) {
		// The new root keeps the LOM's element name but takes the package namespace and its
		// prefix.
		Element copy = new Element(lom.getName(), imsmdNS.getPrefix(), imsmdNS.getURI());
		metadataParent.addContent(new MixLom(lom).addChildElement(copy, lom, imsmdNS.getPrefix(), imsmdNS));
	}
}
