package net.lanvario.edunet.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.OutputStream;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.input.SAXBuilder;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

public class XmlUtil {

    /*
     *	Resolve external entities and DTDs to empty content.
     */
    private static final EntityResolver EMPTY_ENTITY_RESOLVER = new EntityResolver() {
        // Returning empty content for every external entity and DTD means parsing never fetches
        // outside resources and ignores any DTD defaults.
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    /*
     *	Read the xml file, return the root element.
     *	Return null if error occurred.
     */
    public static Element readXmlElement(String xmlFile) {
        return readXmlElement(new File(xmlFile));
    }

    public static Element readXmlElement(File file) {
        if(!file.exists()) {
            return null;
        }
        try {
            // The SAX parser class is named explicitly, so Xerces must be on the classpath or the
            // build fails and null is returned.
            SAXBuilder saxBuilder = new SAXBuilder("org.apache.xerces.parsers.SAXParser");
            saxBuilder.setEntityResolver(EMPTY_ENTITY_RESOLVER);
            Document doc = saxBuilder.build(file);
            return doc.getRootElement();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     *	Write xml to disk.
     */
    public static void writeToFile(String xmlFile, Element root) {
        if(root == null) {
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(xmlFile);
            writeToFile(root, fos);
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *	Write xml to output stream.
     */
    public static void writeToFile(Element root, OutputStream out) {
        if(root == null) {
            return;
        }
        try {
            // Output is tab indented, with new lines, in ISO-8859-1, and setTextTrim drops
            // whitespace around text content.
            XMLOutputter outputter = new XMLOutputter("\t", true, "ISO-8859-1");
            outputter.setTextTrim(true);
            Document doc = root.getDocument();
            // A detached element is wrapped in a new Document, which attaches it; a root already
            // inside another document is written with that whole document.
            if(doc == null) {
                doc = new Document(root);
            }
            outputter.output(doc, out);
            // The stream is closed here on success only; if output fails, the caller's stream
            // stays open.
            out.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *	Write xml string to disk.
     */
    public static void writeToFile(String file, String xml) {
        Element root = XmlUtil.toXmlElement(xml);
        writeToFile(file, root);
    }

    /*
     *	Return the root element of an xml string.
     */
    public static Element toXmlElement(String rootString) {
        if(rootString == null) {
            return null;
        }
        try {
        SAXBuilder saxBuilder = new SAXBuilder(false);
        saxBuilder.setEntityResolver(EMPTY_ENTITY_RESOLVER);
        StringReader in = new StringReader(rootString);
        Document doc = saxBuilder.build(in);
        return doc.getRootElement();
        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     *	Serialize element to xml string.
     */
    public static String getXmlString(Element element) {
        XMLOutputter outputter = new XMLOutputter();
        outputter.setEncoding("ISO-8859-1");
        return outputter.outputString(element);
    }

    /*
     *	Write xml to string.
     */
    public static String getXmlString(Element root, boolean pretty) {
        if(root == null) {
            return null;
        }
        XMLOutputter outputter = new XMLOutputter("\t", pretty, "ISO-8859-1");
        outputter.setTextTrim(true);
        Document doc = root.getDocument();
        if(doc == null) {
            doc = new Document(root);
        }
        return(outputter.outputString(doc));
    }

    /*
     *	Create an element with text as value.
     */
    public static Element makeElement(String elementName, String value) {
        return (new Element(elementName)).setText(value);
    }

    /*
     *	Create a node with text as value.
     */
    public static Element makeElement(Namespace ns, String elementName, String value) {
        return (new Element(elementName, ns)).setText(value);
    }

    /*
     *	Create a parent element holding one child with text as value.
     */
    public static Element makeElement(Namespace ns, String parent, String child, String value) {
        Element node = (new Element(child, ns)).setText(value);
        node = (new Element(parent, ns)).addContent(node);
        return node;
    }

    /*
     *	Create a parent element holding one child with text as value.
     */
    public static Element makeElement(String parent, String child, String value) {
        Element node = (new Element(child)).setText(value);
        node = (new Element(parent)).addContent(node);
        return node;
    }

    /*
     *	Sort children base on the order in the template given.
     */
    public static Element sortElement(Element en, String template) {
        // The template's root name becomes the new root, and only children whose names appear in
        // the template are copied, as clones; children not named there are dropped.
        Element tempNode = readXmlElement(template);
        Element node = new Element(tempNode.getName());
        List children = tempNode.getChildren();
        for(Iterator i=children.iterator(); i.hasNext(); ) {
            Element child = null;
            tempNode = (Element) i.next();
            List elementChildren = en.getChildren(tempNode.getName());
            for(Iterator j=elementChildren.iterator(); j.hasNext(); ) {
                child = (Element) j.next();
                child = (Element) child.clone();
                node.addContent(child);
            }
        }
        return node;
    }

    /*
     *	Convert node to hash table
     */
    public static HashMap toHashMap(Element node) {
        if(node == null) {
            return null;
        }
        HashMap hash = new HashMap();
        Element child;
        List children = node.getChildren();
        for(Iterator i=children.iterator(); i.hasNext(); ) {
            child = (Element) i.next();
            // Children sharing a name overwrite each other, so the last one wins.
            hash.put(child.getName(), child.getTextTrim());
        }
        return hash;
    }

    /*
     *	Convert hash table to element.
     */
    public static Element toElement(String elementName, HashMap hash) {
        if(elementName == null || hash == null) {
            return null;
        }
        Element node = new Element(elementName);
        String key;
        // HashMap order is not defined, so child order in the result can vary.
        for(Iterator i=hash.keySet().iterator(); i.hasNext(); ) {
            key = (String) i.next();
            node.addContent(XmlUtil.makeElement(key, (String) hash.get(key)));
        }
        return node;
    }

    /*
     *	Convert hash table to element in the given namespace.
     */
    public static Element toElement(Namespace ns, String elementName, HashMap hash) {
        if(elementName == null || hash == null) {
            return null;
        }
        Element node = new Element(elementName, ns);
        String key;
        for(Iterator i=hash.keySet().iterator(); i.hasNext(); ) {
            key = (String) i.next();
            node.addContent(XmlUtil.makeElement(ns, key, (String) hash.get(key)));
        }
        return node;
    }

    /*
     *	Return the first node matching the xpath, or null.
     */
    public static Element getChildNode(Element root, String xpath) {
        // use the simple xpath
        List children = getChildNodes(root, xpath);
        if(children == null || children.size() <= 0) {
            return null;
        }
        return (Element) children.get(0);
    }

    /*
     *	Return the trimmed text of the first node matching the xpath, or null.
     */
    public static String getChildNodeTextTrim(Element root, String xpath) {
        Element node = getChildNode(root, xpath);
        return (node != null ? node.getTextTrim() : null);
    }

    /**
     *	Map the EduNet metadata hash to lom based on the mapping file.
     *	Each line of the mapping file has the format
     *	metadataName=lom/element/path[=attribute]
     *	An attribute of "text" is replaced by the "lang" value of the hash;
     *	the attribute becomes the xml:lang of the element.
     *
     * 	@param	pairs	Metadata hash values defined in the EduNet
     *			metadata section.
     */
    public static Element mapHashToLom(HashMap pairs, String mappingFile) {

        // loading the mapping
        BufferedReader in = null;
        String line = null;
        StringTokenizer st = null;
        String metadataName = null;
        String lom = null;
        String attribute = null;
        HashMap mapping = null;
        HashMap attributes = null;
        ArrayList elements = null;
        try {
            in = new BufferedReader(new FileReader(mappingFile));
            mapping = new HashMap();
            attributes = new HashMap();
            elements = new ArrayList();

            line = in.readLine();
            while(line != null) {

                if(line.trim().length() > 0) {
                    // A line like "title=lom/general/title=text" gives the name, the lom path and
                    // an optional attribute; a line lacking a second "=" field throws and the
                    // whole mapping returns null.
                    st = new StringTokenizer(line, "=");
                    metadataName = st.nextToken().trim();
                    // Names are also kept in a list so the lom children are added in mapping file
                    // order.
                    elements.add(metadataName);
                    lom = st.nextToken().trim();
                    mapping.put(metadataName, lom);
                    if(st.countTokens() > 0) {
                        attribute = st.nextToken().trim();
                        attributes.put(metadataName, attribute);
                    }
                }
                line = in.readLine();
            }

            // mapping
            in.close();
            String metadataValue;
            String lomValue;
            String attributeToken;
            Element lomElement = null;
            // "lang" is removed from the caller's map, so the passed map is changed and "lang"
            // cannot itself be mapped.
            String language = (String) pairs.remove("lang");
            for(int i=0; i<elements.size(); i++) {

                metadataValue = (String) pairs.get(elements.get(i));
                if(metadataValue == null) {
                    continue;
                }
                lomValue = (String) mapping.get(elements.get(i));
                attributeToken = (String) attributes.get(elements.get(i));
                if(attributeToken != null && attributeToken.equals("text")) {
                    // With no "lang" in the map, a "text" attribute becomes null and the element
                    // gets no xml:lang.
                    attributeToken = language;
                }
                if(lomValue != null) {
                    lomElement = addLomChild(lomElement, lomValue, metadataValue, attributeToken);
                }
            }

            // Null is returned when no mapped name has a value in the map.
            return lomElement;

        } catch(Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /*
     *	Add a child to a lom tree.
     */
    public static Element addLomChild(Element parent, String xpath, String value, String attribute) {
        String[] child   = parseXpath(xpath);
        Element  subtree = null;
        if(attribute != null) {
            // The last path step names the new element; its namespace is replaced by the parent's
            // in the overload below.
            subtree = new Element(child[child.length-1]);
            subtree.setAttribute("lang", attribute, Namespace.XML_NAMESPACE);
            subtree.setText(value);
        } else {
            subtree = makeElement(child[child.length-1], value);
        }
        return addLomChild(parent, child, subtree);
    }

    /*
     *	Add a child to a lom tree.
     */
    public static Element addLomChild(Element parent, String xpath, Element child) {
        return addLomChild(parent, parseXpath(xpath), child);
    }

    /*
     *	Insert a child into a lom hierarchical tree.
     */
    public static Element addLomChild(Element parent, String[] xpath, Element child) {

        if(parent == null) {
            // Without a parent, a new lom root is made in the IMS metadata namespace with its
            // xsi:schemaLocation.
            parent = new Element("lom", Namespace.getNamespace("http://www.imsglobal.org/xsd/imsmd_v1p2"));
            Namespace ns = Namespace.getNamespace("xsi", "http://www.w3.org/2001/XMLSchema-instance");
            parent.addNamespaceDeclaration(ns);
            parent.setAttribute("schemaLocation", "http://www.imsglobal.org/xsd/imsmd_v1p2 imsmd_v1p2p2.xsd", ns);
        }

        // Always assume the first child is "lom".
        Element node = parent;
        Namespace ns = parent.getNamespace();
        Element nestedNode = null;
        // Step 0 is taken as the root and the last step as the child itself; each middle step
        // reuses the first child of that name or creates it, e.g. "lom/general/title" places the
        // child under general.
        for(int i=1; i<xpath.length-1; i++) {
            nestedNode = node.getChild(xpath[i], ns);
            if(nestedNode == null) {
                nestedNode = new Element(xpath[i], ns);
                node.addContent(nestedNode);
            }
            node = nestedNode;
        }

        // add content
        child.setNamespace(parent.getNamespace());
        node.addContent(child);

        return parent;
    }

    /*
     *	Parse simple xml tree with one type of tag.
     *	XPath format like /tag1/tag2/tag3/...
     */
    public static List getChildNodes(Element root, String xpathString, Namespace ns) {
        String[] xpath = parseXpath(xpathString);

        // A step equal to the root name resolves to the root.
        Element node = root;
        Element nestedNode = null;
        for(int i=0; i<xpath.length-1 && node != null; i++) {
            // A step matching the root's name at any depth jumps back to the root rather than
            // descending.
            if(xpath[i].equals(root.getName())) {
                nestedNode = root;
            } else {
                nestedNode = node.getChild(xpath[i], ns);
            }
            node = nestedNode;
        }

        // Null is returned when any middle step is missing; the ignoring variant below returns an
        // empty list instead.
        return (node != null ? node.getChildren(xpath[xpath.length-1], ns) : null);
    }

    /*
     *	Parse simple xml tree with one type of tag, ignoring namespaces.
     *	XPath format like /tag1/tag2/tag3/...
     */
    public static ArrayList getChildNodes(Element root, String xpathString) {
        ArrayList result = new ArrayList();
        String[] xpath = parseXpath(xpathString);

        // A step equal to the root name resolves to the root.
        Element node = root;
        Element nestedNode = null;
        for(int i=0; i<xpath.length-1 && node != null; i++) {
            if(xpath[i].equals(root.getName())) {
                nestedNode = root;
            } else {
                List children = node.getChildren();
                nestedNode = null;
                // The first child with the step's name is followed; later siblings of the same
                // name are never searched.
                for(int j=0; j<children.size() && nestedNode==null; j++) {
                    Element child = (Element) children.get(j);
                    if(child.getName().equals(xpath[i])) {
                        nestedNode = child;
                    }
                }
            }
            node = nestedNode;
        }

        if(node != null) {
            List children = node.getChildren();
            for(int i=0; i<children.size(); i++) {
                Element child = (Element) children.get(i);
                if(child.getName().equals(xpath[xpath.length-1])) {
                    result.add(child);
                }
            }
        }

        return result;
    }

    /*
     *	Split a "/" separated path into its steps.
     */
    public static String[] parseXpath(String xpathString) {
        xpathString = xpathString.trim();
        // Empty steps vanish, so "/lom//general/" and "lom/general" give the same two steps; an
        // empty string gives an empty array.
        StringTokenizer st = new StringTokenizer(xpathString, "/");
        String[] xpath = new String[st.countTokens()];
        for(int i=0; i<xpath.length; i++) {
            xpath[i] = st.nextToken();
        }
        return xpath;
    }

    /*
     *	Set the text of an element while keeping its child elements.
     */
    public static Element setElementText(Element element, String value) {
        // The clone keeps the children because setText removes all existing content.
        Element node = (Element) element.clone();
        element.setText(value);
        List children = node.getChildren();
        for(int i=0; i<children.size(); i++) {
            element.addContent((Element) (((Element) children.get(i)).clone()));
        }
        return element;
    }

    /*
     *	Set the text of the named child, creating it if missing.
     */
    public static void setUniqueChildValue(Namespace ns, Element parent, String childName, String value) {
        if(value == null || childName == null) {
            return;
        }
        Element child = parent.getChild(childName, ns);
        if(child == null) {
            parent.addContent(XmlUtil.makeElement(ns, childName, value));
        } else {
            child.setText(value);
        }
    }

}
