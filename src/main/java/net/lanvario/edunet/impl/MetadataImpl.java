/*
 * Wraps one metadata record as a JDOM record element holding a header of single-valued fields such
 * as id, permission, score, md_type and dates, alongside a separate lom element with the
 * learning-object metadata. Header fields go through set, which keeps one child per name, while
 * identifiers inside the lom go through setId and getId, which use IMS identifier entries whose
 * catalog is POND. getMDElement builds a fresh record from clones of the header and lom; that is
 * the only place the lom joins the output tree. getDcElement, getImsElement, getUdElement and
 * getMDPrefix need a non-null lom, so setLom or a record with metadata must come first.
 */
package net.lanvario.edunet.impl;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import net.lanvario.edunet.api.IndexingRule;
import net.lanvario.edunet.api.Metadata;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.util.IdFactory;
import net.lanvario.edunet.util.ImsFixer;
import net.lanvario.edunet.util.JUtil;
import net.lanvario.edunet.util.MixLom;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class MetadataImpl implements Metadata{

    Element metadata=null;
    Element header=null;
    Element lom=null;
    Namespace ns = null;

    /**
     * The header must exist in the record's namespace, or clone is called on null. Only the first
     * child of the metadata element is kept as the lom, and it is cloned so the source record
     * stays intact.
     */
    public MetadataImpl(Element record) {
        this.ns = record.getNamespace();

        if(ns==null)
            ns = Namespace.getNamespace("http://www.edusplash.net/results_v1p1");
        metadata = new Element("record",ns);
        header = (Element)record.getChild("header",ns).clone();
        metadata.addContent(header);

        Element mData = record.getChild("metadata",ns);
        if(mData!=null){
            List data = mData.getChildren();
            if(data!=null && data.size()>0)
               setLom((Element)((Element)data.get(0)).clone());
        }
            }

    public MetadataImpl(Namespace ns){
        init(ns);
    }
    /**
     * Used by createNewMetadata to start from an empty header in the default results namespace.
     */
    private MetadataImpl(){
        init(null);
    }
    private void init(Namespace ns){
        this.ns = ns;
        if(this.ns==null)
            this.ns=Namespace.getNamespace("http://www.edusplash.net/results_v1p1");
        metadata = new Element("record",this.ns);
        header = new Element("header",this.ns);
        metadata.addContent(header);
    }

    /**
     * setLom runs before setMetadataId so that the id is also written into the lom's metametadata
     * identifiers.
     */
    public MetadataImpl(Namespace ns,String id,long modified,String permission,Element lom){
        init(ns);
        setModifiedDate(modified);
        setPermission(permission);
        setLom(lom);
		setMetadataId(id);
	}

    /**
     * setId reuses POND identifiers already present in the lom and generates new ones where they
     * are absent.
     */
    public static Metadata createNewMetadata(Element lom)throws Exception{
        Metadata metadata = new MetadataImpl();
        metadata.setLom(lom);
        metadata.setId();
        return metadata;
    }

    /**
     * The metadata id comes first because setMetadataId(null) may run fixLom and replace lom; the
     * LO id is then read from the fixed lom.
     */
    public void setId(){
        setMetadataId(getMdId());
        setLoId(getLoId());
    }

    public void setModifiedDate(long date){
        set("modified_date",JUtil.getDateString(new Date(date)));
    }

    public void setPermission(String permission){
        set("permission",permission);
    }

    public void setScore(int score){
        set("score",String.valueOf(score));
    }
    /**
     * A missing score element gives 0, and a non-numeric one prints the stack trace and also gives
     * 0.
     */
    public int getScore(){
        int score=0;
        try{
            if(header!=null){
                String scoreStr = header.getChildTextTrim("score",ns);
                return (scoreStr!=null?Integer.parseInt(scoreStr):0);
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return score; // If there is no score the default score will be 0
    }
    public String getPermission(){
        return header.getChildTextTrim("permission",ns);
    }


    /**
     * Any exception from JUtil.parseDate yields null instead of propagating.
     */
    public Date getModifiedDate(){
        try{
            return JUtil.parseDate(header.getChildTextTrim("modified_date",ns));
        }catch(Exception e){
            return null;
        }

    }

    /**
     * When the header has no id, setMetadataId(null) generates and stores one, and the recursive
     * call reads it back. A first call on a record without an id therefore assigns a fresh id and
     * may alter the lom.
     */
    public String getMetadataId(){
        String id = header.getChildTextTrim("id",header.getNamespace());
        if(id==null){
            setMetadataId(null);
            id = getMetadataId();
        }
        return id;
    }

    /**
     * Ids beginning with an uppercase C are swapped for a freshly generated metadata id, and the
     * LO id is regenerated with it; an id starting with a lowercase c is kept.
     */
    public String getPondMetadataId(){
        String id= getMetadataId();
        if(id==null || id.startsWith("C")){
            id = IdFactory.getNewMetadataId();
            setLoId(null); // if metadata id regenerated LO id and suit of number need to be reset;
            setMetadataId(id);
        }
        return id;
    }


    public Element getDcElement(){
        if(lom.getNamespace("dc")!=null){
            return new MixLom(lom).getDcElement();
        }

        return null;
    }

    /**
     * An IMS-namespace lom is returned as the same element; a lom that only declares an ims prefix
     * is split out by MixLom.
     */
    public Element getImsElement(){
        if(isIms()){
            return lom;
        }

        if(lom.getNamespace("ims")!=null){
            return new MixLom(lom).getImsElement();
        }
        return null;
    }

    public Element getUdElement(){
        if(lom.getNamespace("ud")!=null){
            return new MixLom(lom).getUdElement();
        }
        return null;
    }

    public Element getLom() {
        return lom;
    }

    public void setLom(Element lom) {
        this.lom = lom;
    }
    /**
     * Runs ImsFixer only on a root named lom and stores its result, so earlier references to lom
     * may no longer be the stored element.
     */
    private void fixLom(){
        if(lom!=null && lom.getName().equals("lom")){
            ImsFixer fix = new ImsFixer();
            lom = fix.fixLom(lom);
        }
    }

    /**
     * Any exception while scoring stores 10 instead of leaving the old score in place.
     */
    public void makeScore(IndexingRule irule,Query query){
        PondScorer scorer = new PondScorer(irule);
        try{
            int score = scorer.getScore(query,lom);
            setScore(score);
        }catch(Exception e){
            setScore(10);
        }
    }

    public boolean isSummary(){
        return (getMetadataType()==1);
    }

    public Element getMDElement() {
        return getMDElement(ns);
    }

    /**
     * Clones are used so the returned tree can be attached elsewhere without detaching this
     * object's elements. setNamespace moves only the header element itself into the requested
     * namespace, not its children.
     */
    public Element getMDElement(Namespace record){
        Element mData = new Element("record",record);

        Element head = (Element)this.header.clone();
        head.setNamespace(record);

        mData.addContent(head);

        Element metadata = new Element("metadata",record);
        mData.addContent(metadata);

        if(this.lom!=null)
            metadata.addContent((Element)this.lom.clone());

        return mData;
    }

    public String toXmlString(){
	return XmlUtil.getXmlString(getMDElement());
    }

    /**
     *
     * @param id String
     * If id==null, a new id is generated.
     * The id is set into the header and, unless it is a CAREO or CanLOM id, into the lom metametadata.
     */
    public void setMetadataId(String id){
        // A null id first normalises the lom with fixLom and then takes a new id from IdFactory.
        if(id==null){
            fixLom();
            id = IdFactory.getNewMetadataId();
        }
        set("id",id);
            String idLower = id.toLowerCase();
            // The prefix test ignores case, so careo-1 and CAREO-1 both stay out of the lom. For a
            // null id, fixLom can run twice.
            if(idLower.startsWith("careo") || idLower.startsWith("canlom")){
                fixLom();
            } else{
                setId("metametadata",id);
            }
    }

    /**
     * A null id means a new LO id is generated; either way it is written as the POND identifier
     * under general.
     */
    public void setLoId(String id){
        if(id==null){
            id = IdFactory.getNewLoId();
        }

        setId("general",id);
    }

    public String getLoId(){
        return getId("general");
    }

    private String getMdId(){
        return getId("metametadata");
    }
    /**
     * Returns the text of the first identifier under the given child whose catalog is exactly
     * "POND", or null. Looked up in the IMS namespace, where setId writes it.
     */
    public String getId(String xpath){
        // JDOM matches children by namespace URI, so this finds identifiers written by setId with
        // or without the ims prefix.
        if(lom!=null){
            Namespace ns = Namespace.getNamespace("http://www.imsglobal.org/xsd/imsmd_v1p2");

            Element child = lom.getChild(xpath,ns);
            if(child!=null){
                List identifiers = child.getChildren("identifier",ns);
                for(Iterator i = identifiers.iterator(); i.hasNext(); ) {
                    Element identifier = (Element)i.next();
                    String value = identifier.getChildTextTrim("catalog",ns);
                    if(value!=null && value.equals("POND"))
                        return identifier.getTextTrim();
                }
            }
        }
        return null;
    }
    /**
     * setId
     *
     * @param xPath String
     * @param id String
     */
    private void setId(String xPath,String id){
        // Rewrites every POND identifier under the child, or appends one new identifier when none
        // is found, creating the child element if it is missing. An IMS lom uses the unprefixed
        // namespace, while any other lom gets the ims prefix so the added elements stay IMS inside
        // a foreign document; the URI is the same in both cases.
        if(lom!=null){
            boolean found=false;
            Element childElement=null;
            Namespace nameSpace=null;
            if(isIms()){// if ims false it can be dc,ud ,non pond and careo which is to be work on genaral.
                nameSpace = Namespace.getNamespace("http://www.imsglobal.org/xsd/imsmd_v1p2");
            }else{
                nameSpace = Namespace.getNamespace("ims","http://www.imsglobal.org/xsd/imsmd_v1p2") ;
            }

            childElement = lom.getChild(xPath,nameSpace);
            if(childElement!=null){
                List identifiers = childElement.getChildren("identifier",nameSpace);
                for(Iterator i = identifiers.iterator(); i.hasNext(); ) {
                    Element identifier = (Element)i.next();
                    String value = identifier.getChildTextTrim("catalog",nameSpace);
                    if(value!=null && value.equals("POND")){
                        identifier.setText(id);
                        found=true;
                    }
                }
            }else{
                childElement = new Element(xPath,nameSpace);
                lom.addContent(childElement);
            }
            if(!found){
                Element identifier = new Element("identifier",nameSpace);
                childElement.addContent(identifier);
                // The text is set before the catalog and entry children are added, because setText
                // replaces all existing content.
                identifier.setText(id);
                identifier.addContent(XmlUtil.makeElement(nameSpace,"catalog","POND"));
                identifier.addContent(XmlUtil.makeElement(nameSpace,"entry","Id for SPLASH peer to peer"));
            }
        }
    }

    /**
     * Recreates the header if it is null; setUniqueChildValue keeps a single child per name in ns.
     */
    private void set(String xPath, String value){
        if(header==null){
            header = new Element("header",ns);
            metadata.addContent(header);
        }
            XmlUtil.setUniqueChildValue(ns,header,xPath,value);
        }

    /**
     * A missing or non-numeric md_type both count as 2; only 1 makes isSummary true.
     */
    public int getMetadataType(){
        try{
            String value = header.getChildTextTrim("md_type",ns);
            if(value==null){
                return 2; // TEMP i treat all metadata as temporary
            }else{
                return Integer.parseInt(value);
            }
        }catch(Exception e){
            return 2;
        }
    }

    public void setMetadataType(int type){
        set("md_type",String.valueOf(type));
    }

    public boolean isValid(){
         if((getTitle()==null || getLocation()==null))
             return false;
         else return true;
    }

    private boolean isIms(){
        if(lom!=null){
            String uri = lom.getNamespace().getURI();
            return "http://www.imsglobal.org/xsd/imsmd_v1p2".equals(uri);
        }else
            return false; // null lom -> empty lom -> ims? true or false its doesn't matter
    }
    /**
     * Tries the lom path first, then the general path, then the metadata path, and returns an
     * empty string when none has text. For getTitle this means lom/general/title/langstring, then
     * metadata/general/title/langstring, then metadata/title.
     */
    private String getMetaTagValue(String metadataXpath, String generalXpath, String lomXpath){
        String str = getLomXpath(lomXpath);
        if(str==null)
            str = getLomXpath(generalXpath);
        if(str==null)
            str = getLomXpath(metadataXpath);
        return (str!=null?str:"");
    }

    public String getTitle(){
        return getMetaTagValue("metadata/title","metadata/general/title/langstring", "lom/general/title/langstring");
    }

    public String getLocation(){
        return getMetaTagValue("metadata/identifier","metadata/technical/location","lom/technical/location");
    }

    public String getCreator(){
        return getMetaTagValue("metadata/publisher","metadata/lifecycle/contribute/centity/vcard","lom/lifecycle/contribute/centity/vcard");
    }

    /**
     * A stored md_prefix wins. Otherwise an IMS lom, or one declaring an ims prefix, gives ims; a
     * dc prefix gives dc; anything else gives unknown.
     */
    public String getMDPrefix(){

        String prefix = header.getChildTextTrim("md_prefix",ns);
        if(prefix==null){
            if(isIms() || lom.getNamespace("ims")!=null){
                prefix = "ims";
            }else if(lom.getNamespace("dc")!=null){
                prefix = "dc";
            }else
                prefix = "unknown";
        }
        return prefix;
    }
    public void setMDPrefix(String prefix){
        set("md_prefix",prefix);
    }

    /**
     * Defaults to general when no setSpec is stored.
     */
    public String getSetSpec(){
        String setSpec = header.getChildTextTrim("setSpec",ns);
        return (setSpec!=null?setSpec:"general");
    }
    public void setSetSpec(String setSpec){
        set("setSpec",setSpec);
    }

    public Namespace getLomNamespace(){
        return (lom!=null?lom.getNamespace():null);
    }

    public String getLomXpath(String xpath){
        if(lom!=null){
            return XmlUtil.getChildNodeTextTrim(lom,xpath);
        }
        return null;
    }

    /**
     * Creates technical and location under the lom root, in the lom's namespace, when they are
     * absent, then overwrites the text; a null lom is ignored.
     */
    public void setLomLocation(String location){
        if(lom!=null){
            Element locationE = XmlUtil.getChildNode(lom,"lom/technical/location");
            if(locationE==null){
                locationE = new Element("location",lom.getNamespace());
                Element technical = lom.getChild("technical",lom.getNamespace());
                if(technical==null){
                    technical = new Element("technical",lom.getNamespace());
                    lom.addContent(technical);
                }
                technical.addContent(locationE);
            }
            locationE.setText(location);
        }
    }

	
}
