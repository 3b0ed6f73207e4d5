/*
 * Opens an IMS content package zip, locates and parses its manifest, and indexes the organization
 * and resource children by identifier as ContentOrganization and ContentResource wrappers. The
 * accessors then read from the parsed manifest and those maps, while extractFile copies single
 * entries out to disk. The zip stays open from the constructor until close is called.
 */
package net.lanvario.edunet.ims;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.stream.XMLInputFactory;

import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class ImsContentUnpackaging {
	Element cr = null;
	ZipFile zip = null;
	HashMap organizations = null;
	HashMap resources = null;
	Element manifest = null;
	
	public ImsContentUnpackaging(String contentZipFile) throws Exception {
		zip = new ZipFile(contentZipFile);
		// The archive must contain a manifest; without one this is null and the lookup below
		// fails.
		manifest = extractManifest();
		organizations = new HashMap();
		Element o = manifest.getChild("organizations", manifest.getNamespace());
		if (o != null) {
			// Every child is taken whatever its name; a repeated identifier keeps the last one.
			List organizationList = o.getChildren();
			ContentOrganization co = null;
			for (int i=0;i<organizationList.size();i++) {
				co = new ContentOrganization((Element)organizationList.get(i));
				organizations.put(co.getIdentifier(), co);
			}
		}
		resources = new HashMap();
		Element r = manifest.getChild("resources", manifest.getNamespace());
		if (r != null) {
			List resourceList = r.getChildren();
			// This local hides the field of the same name.
			ContentResource cr = null;
			for (int i=0;i<resourceList.size();i++) {
				cr = new ContentResource((Element)resourceList.get(i));
				resources.put(cr.getIdentifier(), cr);
			}
		}
		return;
	}
	public Element getManifest() {
		return this.manifest;
	}
	private Element extractManifest() throws Exception {
		// An exact root-level name is tried first.
		ZipEntry entry = zip.getEntry("imsmanifest.xml");
		if (entry == null) {
			Enumeration zipEnum = zip.entries();
			boolean isManifest = false;
			// scans entries until one whose name contains imsmanifest.xml; otherwise the last entry is kept
			while (zipEnum.hasMoreElements() && !isManifest) {
				entry = (ZipEntry)zipEnum.nextElement();
				// Any name containing it matches, for example course/imsmanifest.xml.
				int n = entry.getName().lastIndexOf("imsmanifest.xml");
				if (n > -1) {
					isManifest = true;
				}
			}		
		}
		return (entry != null) ? XmlUtil.toXmlElement(getEntry(entry)) : null;
	}
	private String getEntry(ZipEntry entry) throws Exception {
		InputStream in = zip.getInputStream(entry);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Reads one byte at a time while the stream reports bytes available.
		while (in.available()>0) {
			int n = in.read();
			if (n >- 1) baos.write(n);
		}	
		in.close();
		// Decodes with the encoding that its XML declaration names, UTF-8 when it names none.
		String encoding = XMLInputFactory.newInstance().createXMLStreamReader(new ByteArrayInputStream(baos.toByteArray())).getCharacterEncodingScheme();
		return baos.toString(encoding != null ? encoding : "UTF-8").trim();			
	}
	public String getMetadataSchemaType() throws Exception {
		// Found by an XmlUtil path lookup, unlike extractLom, which takes the direct child.
		Element metadata = XmlUtil.getChildNode(manifest, "manifest/metadata");
		return (metadata != null) ? metadata.getChildTextTrim("schema", metadata.getNamespace()) : null;
	}

	public String getMetadataSchemaVersion() throws Exception {
		Element metadata = XmlUtil.getChildNode(manifest, "manifest/metadata");
		return (metadata != null) ? metadata.getChildTextTrim("schemaversion", metadata.getNamespace()) : null;
	}
	
	public ArrayList listOrgIdentifiers() throws Exception {
		// The keys are copied, so changing the returned list leaves the maps untouched.
		return (organizations != null) ? new ArrayList(organizations.keySet()) : null;
	}

	public ArrayList listResourceIdentifiers() throws Exception {
		return (resources != null) ? new ArrayList(resources.keySet()) : null;
	}

	public Element extractLom() throws Exception {
		Element metadata = manifest.getChild("metadata", manifest.getNamespace());
		if (metadata != null) {
			// The imsmd prefix is resolved on the manifest root.
			Namespace imsmdNS = manifest.getNamespace("imsmd");
			Element lomElement = metadata.getChild("lom", imsmdNS);
			return (lomElement != null) ? LomUtil.extractLom(lomElement, imsmdNS) : null;
		} else return null;		
	}
	
	public ContentOrganization getOrganization(String orgIdentifier) {
		return (organizations != null) ? (ContentOrganization)organizations.get(orgIdentifier) : null;
	}

	public ContentResource getResource(String resIdentifier) {
		return (resources != null) ? (ContentResource)resources.get(resIdentifier) : null;
	}
	
	public void extractFile(String packageEntry, String targetName) throws Exception {
		// packageEntry must be the exact entry name in the archive.
		ZipEntry entry = zip.getEntry(packageEntry);		
        InputStream in = zip.getInputStream(entry);
        FileOutputStream fo = new FileOutputStream(targetName);	   
		// Copies byte by byte under the same availability loop as getEntry.
		while (in.available()>0) {
			int n = in.read();
			if (n >- 1) fo.write(n);
		}	
		in.close();
		fo.close();
		return;
	}
	
	public void close() {
		try {
			// Errors while closing are ignored.
			if (zip != null) zip.close();
		} catch (Exception e) {
		}
	}
}
