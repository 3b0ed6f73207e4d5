/*
 * Builds an IMS content package: a manifest element, plus a zip holding it and every local file of
 * each resource. The constructor creates the manifest with schema metadata and an optional LOM
 * copy. createOrganization and addItem build organization trees kept aside in a map. addResource
 * checks each href and file list, records the files per resource and appends a resource element.
 * build must come last: it attaches organizations and resources to the manifest, then writes
 * imsmanifest.xml followed by each local file under its resource identifier's folder, while remote
 * URLs are only referenced.
 */
package net.lanvario.edunet.ims;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class ImsContentPackaging {
	/**
	 * The content packaging namespace is the unprefixed default; imsmd and xsi are declared on the
	 * root for the LOM and for schemaLocation.
	 */
	final Namespace NS = Namespace.getNamespace("http://www.imsglobal.org/xsd/imscp_v1p1");
	final Namespace IMSMD_NS = Namespace.getNamespace("imsmd", "http://www.imsglobal.org/xsd/imsmd_v1p2");
	final Namespace XSI_NS = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
	final String SCHEMALOCATION = "http://www.imsglobal.org/xsd/imsmd_v1p2 imsmd_v1p2p2.xsd http://www.imsglobal.org/xsd/imscp_v1p1 http://www.imsglobal.org/xsd/imscp_v1p1.xsd";
	
	Element manifest;
	Element resources = null;
	/**
	 * Created by the first createOrganization; build writes the organizations in HashMap order,
	 * not creation order.
	 */
	HashMap organizations = null;
	String zipName;
	/**
	 * Counters for generated identifiers; each is raised before use, so the first generated
	 * resource is RESOURCE1.
	 */
	int rid = 0;
	int iid = 0;
	int oid = 0;
	/**
	 * Every accepted resource identifier, though the duplicate check runs only for caller-supplied
	 * ones.
	 */
	ArrayList rIdentifiers = new ArrayList();
	ArrayList iIdentifiers = new ArrayList();
	/**
	 * Maps a resource identifier to its file list, as set by isAddFiles: a File for each local
	 * path, a String for each http URL. addResource turns the list into file elements, and build
	 * zips the File entries.
	 */
	HashMap resFileList = new HashMap();
	
	public ImsContentPackaging(String manifestIdentifier, String contentFile, Element lomRecord) {
		init(manifestIdentifier, contentFile, lomRecord);		
	}
	
	private void init(String manifestIdentifier, String contentFile, Element lomRecord) {
		this.zipName = contentFile;
		//if the manifestIdentifier is null, give it a default value MANIFEST1
		if (manifestIdentifier == null)
			manifestIdentifier = "MANIFEST1";
		manifest = new Element("manifest", NS);
		manifest.addNamespaceDeclaration(IMSMD_NS);
		manifest.addNamespaceDeclaration(XSI_NS);
		manifest.setAttribute("identifier", manifestIdentifier);
		manifest.setAttribute("schemaLocation", SCHEMALOCATION, XSI_NS);

		/* make metadata part */
		Element metadataElement = new Element("metadata", NS);
		Element schemaElement = XmlUtil.makeElement(NS, "schema", "IMS Content");
		Element schemeVersionElement = XmlUtil.makeElement(NS, "schemaversion", "1.1.3");
		metadataElement.addContent(schemaElement);
		metadataElement.addContent(schemeVersionElement);
		
		manifest.addContent(metadataElement);
		
		if (lomRecord != null) {
			// The LOM goes in after schema and schemaversion, so those stay first in the metadata
			// element.
			LomUtil.copyLom(lomRecord, metadataElement, IMSMD_NS);
		} 
	}
	
	/**
	 * Creates an organization element.
	 * If identifier is null, a default one (TOC + counter) is generated.
	 * @return identifier the given or generated identifier
	 * @throws Exception if structure is null or blank
	 */
	public String createOrganization(String identifier, String structure, String title) throws Exception{	
		// The map exists only after this first call, so calling addItem before any organization
		// exists fails on a null map.
		if (organizations == null) organizations = new HashMap();
		//if the identifier is null, give it a default value
		if (identifier == null) {
			// The counter rises before the structure check, so a call that throws still uses up a
			// number.
			oid ++;
			identifier = new StringBuffer("TOC").append(oid).toString();	
		} 
		if (structure == null || structure.trim().length()<1) throw new Exception("Null structure exception");
		if (title == null || title.trim().length()<1) title = "Default Organization";
		Element organizationEle = new Element("organization", NS);
		organizationEle.addContent(XmlUtil.makeElement(NS, "title", title));
		organizationEle.setAttribute("identifier", identifier);
		organizationEle.setAttribute("structure", structure);	
		// A reused identifier replaces the earlier organization.
		organizations.put(identifier, organizationEle);
		return identifier;
	}
	
	/**
	 * Adds an item directly under the organization.
	 */
	public String addItem(String organizationId, String identifier, String identifierRef, String title) throws Exception{
		return addItem(organizationId, null, identifier, identifierRef, title);
	}

	public String addItem(String organizationId, String rootItemId, String identifier, String identifierRef, String title) throws Exception{
		if (!organizations.containsKey(organizationId)) throw new Exception("Unknown organization identifier");
		//if the identifier is null, give it a default value
		if (identifier == null) {
			iid ++;
			identifier = new StringBuffer("ITEM").append(iid).toString();	
		} 
		// identifierRef is not checked against added resources; only its presence is required.
		if (identifierRef == null || identifierRef.trim().length()<1) throw new Exception("Null resource reference exception");
		if (title == null || title.trim().length()<1) title = "Default Item";			
		Element oEle = null;
		Element rootOrgEle = (Element)organizations.get(organizationId);
		// With a root item, only the organization's direct item children are searched, so this
		// method nests items at most one level deep; the first match wins.
		if (rootItemId != null) {
			List itemList = rootOrgEle.getChildren("item", rootOrgEle.getNamespace());
			Element ele = null;
			for(int i=0;i<itemList.size() && oEle == null;i++){	
				ele = (Element)itemList.get(i);
				if(ele.getAttributeValue("identifier").equals(rootItemId)) oEle = ele;
			}
		} else oEle = rootOrgEle;
		if (oEle == null) throw new Exception("Unknown root item identifier");

		Element eachItemElement = new Element("item", NS);
		eachItemElement.setAttribute("identifier", identifier);
		eachItemElement.setAttribute("identifierref", identifierRef);
		eachItemElement.addContent(XmlUtil.makeElement(NS, "title", title));
		// The item is added at once to the stored organization element, which build attaches
		// later.
		oEle.addContent(eachItemElement);
		return identifier;
	}
	
	/**
	 * Adds a resource with its file list.
	 * Local files are stored under the resource identifier in the package, URLs are referenced as they are.
	 * lom can be null; if given, its technical location is filled in for a local href.
	 */
	public String addResource(String identifier, String type, String href, String lomXml, ArrayList contentFiles) throws Exception{
		Element lom = XmlUtil.toXmlElement(lomXml);
		return addResource(identifier, type, href, lom, contentFiles);
	}
	
	public String addResource(String identifier, String type, String href, Element lom, ArrayList contentFiles) throws Exception{
				
		//if the identifier is null, give it a default value
		if (identifier == null) {
			rid ++;
			identifier = new StringBuffer("RESOURCE").append(rid).toString();	
		} else if (rIdentifiers.contains(identifier)) {
			throw new Exception("Resource Identifier already exist");
		}
		// isAddFiles checks the href and the extra files, registers the file list and may write a
		// location into the LOM; it runs before the type test.
		if (!isAddFiles(identifier, lom, href, contentFiles) || type == null || type.trim().length()<1) {
			throw new Exception("type or content URL is null.");
		} else {
			rIdentifiers.add(identifier);			
			if (resources == null) resources = new Element("resources", NS);
			Element resourceElement = new Element("resource", NS);
			resources.addContent(resourceElement);
			resourceElement.setAttribute("identifier", identifier);
			resourceElement.setAttribute("type", type);
			if (href.startsWith("http://")) {
				resourceElement.setAttribute("href", href);
			} else {
				File hrefFile = new File(href);
				// A local href is rewritten to identifier/name: /tmp/unit/page.html under
				// RESOURCE1 becomes RESOURCE1/page.html, the path that build gives that file in
				// the zip.
				resourceElement.setAttribute("href", new StringBuffer().append(identifier).append("/").append(hrefFile.getName()).toString());
			}
			if (lom != null) {
				Element metadataElement = new Element("metadata", NS);
				resourceElement.addContent(metadataElement);
				LomUtil.copyLom(lom, metadataElement, IMSMD_NS);
			}
			
			//add file list
			ArrayList fileNameList = (ArrayList)resFileList.get(identifier);
			Element fileElement = null;
			for (int j=0;j<fileNameList.size();j++) {
				Object fileObject = fileNameList.get(j);
				fileElement = new Element("file", NS);
				if (fileObject instanceof File) {
					File eachFile = (File)fileObject;
					fileElement.setAttribute("href", new StringBuffer().append(identifier).append("/").append(eachFile.getName()).toString());					
				} else {
					fileElement.setAttribute("href", (String)fileObject);	
				}
				resourceElement.addContent(fileElement);
			}
		}
		return identifier;
	}
	
	/**
	 * zip manifest and resource files into a file
	 * @throws Exception
	 */
	public void build() throws Exception{
		// Organizations join the manifest only now, after the metadata element.
		if (organizations != null) {
			Element organizationsElement = new Element("organizations", NS);
			manifest.addContent(organizationsElement);
			Iterator orgIt = organizations.values().iterator();
			while (orgIt.hasNext()) {
				organizationsElement.addContent((Element)orgIt.next());
			}
		}
		if (resources != null) manifest.addContent(resources);
		
		ZipOutputStream zoutput = new ZipOutputStream(new FileOutputStream(zipName));
		// The manifest is serialized to ISO-8859-1 bytes and stored as the first entry.
		byte[] b = XmlUtil.getXmlString(manifest, true).getBytes("ISO-8859-1");
		addEntry(zoutput, b, "imsmanifest.xml");
				
		String identifier = null;
		for (Iterator it = resFileList.keySet().iterator();it.hasNext();) {
			identifier = (String)it.next();
			ArrayList eachResFileList = (ArrayList)resFileList.get(identifier);
			for(int j=0;j<eachResFileList.size();j++){
				// URL entries are skipped; only local files are copied into the archive.
				if (eachResFileList.get(j) instanceof File) {
					File eachFile = (File) eachResFileList.get(j);
					addFile(zoutput, eachFile, new StringBuffer(identifier).append("/").append(eachFile.getName()).toString());
				} 
			}
		}		
		zoutput.close();		
	}
	
	private void addFile(ZipOutputStream zout, File f, String zeName) throws Exception{
	    FileInputStream in = new FileInputStream(f);
	    ZipEntry entry = new ZipEntry(zeName);
	    zout.putNextEntry(entry);
	    // Copies in 4 KB chunks until read reports no more bytes.
	    byte[] buffer = new byte[4 * 1024];
		boolean done = false;
		int n = 0;
		do {
		    n=in.read(buffer);
		    if (n>0) zout.write(buffer,0,n);
		    if (n<=0) done=true;
		} while(!done);
		in.close();
		zout.closeEntry();
	}
	
	private void addEntry(ZipOutputStream zout, byte[] b, String zeName) throws Exception{
	    ZipEntry entry = new ZipEntry(zeName);
	    zout.putNextEntry(entry);
	    zout.write(b, 0, b.length);
	    zout.closeEntry();
	}
	
	/**
	 * Returns false on a 404 response, a missing local href or extra file, or any exception; every
	 * other case records the file list under rid and returns true.
	 */
	private boolean isAddFiles(String rid, Element lomRecord, String href, ArrayList addFiles) {
		try {
			if (href.startsWith("http://")) {
				//check URL
				URL url = new URL(href);
				HttpURLConnection conn = (HttpURLConnection) url.openConnection();
				// Any response code other than 404, server errors included, is accepted.
				int resp = conn.getResponseCode();	
				conn.disconnect();
				if (resp == HttpURLConnection.HTTP_NOT_FOUND) return false;			
			} else {
				//check file availability
				File checkFile = new File(href);
				if(!checkFile.exists()) return false;
				if (lomRecord != null) {
					// When that lookup finds nothing, a location is added under the record's
					// technical child, which is created first if absent.
					Element location = XmlUtil.getChildNode(lomRecord, "lom/technical/location");
					if (location == null) {
						location = new Element("location", lomRecord.getNamespace());
						Element tecEle = lomRecord.getChild("technical", lomRecord.getNamespace());
						if (tecEle == null) {
							tecEle = new Element("technical", lomRecord.getNamespace());
							lomRecord.addContent(tecEle);
						}
						tecEle.addContent(location);
					}					
					// The location gets the same identifier/name path that addResource gives the
					// href.
					location.setText(new StringBuffer(rid).append("/").append(checkFile.getName()).toString());
				}
			}		
			ArrayList checkArr = new ArrayList();
			if(addFiles != null) {
				// The caller's list is changed to include the href, so the href is always among
				// the recorded files.
				if (!addFiles.contains(href)) addFiles.add(href);
				for (int i = 0; i < addFiles.size(); i++) {
					// Entries must be Strings; one missing local file rejects the whole resource.
					String eachFile = (String) addFiles.get(i);
					if (!eachFile.startsWith("http://")) {
						File localFile = new File(eachFile);
						if (localFile.exists()) {
							checkArr.add(localFile);
						} else return false;
					} else {
						checkArr.add(eachFile);
					}
				}
			} else checkArr.add(href.startsWith("http://") ? (Object) href : new File(href));
			resFileList.put(rid, checkArr);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
