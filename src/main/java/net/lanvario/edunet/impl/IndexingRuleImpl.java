/*
 * Loads ranking rules from each file in the conf/ranking directory under the PondDB home
 * directory, and answers per slash-joined element path whether an element is indexed, whether its
 * text is split into words and what score it carries. The constructor walks each file's tree once,
 * storing a Rank for each element that has a rank attribute in the pond namespace, keyed by its
 * path below the root. Root names are kept for isSupportedDocument. getWords and getScore read
 * that map, while the filter methods delegate to the query's statement. setDefaultLanguage must
 * run before getWords, or the fallback language is null.
 */
package net.lanvario.edunet.impl;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import net.lanvario.edunet.api.IndexingRule;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.db.PondDB;
import net.lanvario.edunet.util.EduNetConfig;
import net.lanvario.edunet.util.WordParser;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Attribute;
import org.jdom.Element;
import org.jdom.Namespace;

public class IndexingRuleImpl implements IndexingRule{

    final String RULE = PondDB.getHomeDir()+"conf/ranking";
    // The files here contain element paths and attributes which define whether
    // an element and its children are searchable in text searching, and what
    // their text searchable ranking score is.
    // It is mainly used for indexing purpose

    Namespace ns = Namespace.getNamespace("pond", "http://www.edusplash.net/search_rule_v1p1");

    /**
     * Rank and text flag for one path. If rank is not an integer, parsing stops before the flag is
     * read, so both keep their defaults of rank 1 and not searchable; a missing text attribute
     * also gives false.
     */
    class Rank{
        boolean textSearchable=false;
	int ranking=1;

        Rank(String rank, String isTextSearch){
            try{
                ranking = Integer.parseInt(rank);
		textSearchable = Boolean.valueOf(isTextSearch).booleanValue();
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        boolean isTextSearchable(){
            return textSearchable;
        }
        int getRank(){
            return ranking;
        }

        public String toString(){
            return "Text:"+String.valueOf(textSearchable)+" rank:"+String.valueOf(ranking);
        }
    }
    /**
     * Maps a path such as general/title to its Rank; only paths whose element carries a rank
     * attribute appear.
     */
    HashMap elements;
    ArrayList rootNames;
    String defaultLang = null;


    public IndexingRuleImpl() {
        elements = new HashMap();
        rootNames = new ArrayList();
        File dir = new File(RULE);
        File[] files = dir.listFiles();
        for(int i=0;i<files.length;i++){
            // Subdirectories are skipped, and a file for which readXmlElement returns null adds
            // neither rules nor a root name.
            if(files[i].isFile()){
                Element root = XmlUtil.readXmlElement(files[i]);
                if(root!=null){
                    makeXPath(root);
                    rootNames.add(root.getName());
                }
            }
        }

    }

    /**
     * Paths start at the root's children, so the root name never appears in a key; a child general
     * of root lom yields the key general, not lom/general.
     */
    private void makeXPath(Element root){
        List children = root.getChildren();
        int size = children.size();
        for(int i=0; i<size; i++) {
            Element child = (Element)children.get(i);
            makeXPath(child.getName(),child);
        }
    }

    /**
     * A Rank is stored only where a rank attribute is present, but every child is still visited,
     * so a ranked element may sit below unranked ones. A path seen twice, through repeated sibling
     * names or across files, keeps the last Rank stored.
     */
    private void makeXPath(String xpath,Element root){
        String value = root.getAttributeValue("rank",ns);
        if(value!=null){
            elements.put(xpath,new Rank(value,root.getAttributeValue("text",ns)));
        }

        List children = root.getChildren();
        int size = children.size();
        for(int i=0; i<size; i++) {
            Element child = (Element)children.get(i);
            makeXPath(xpath+"/"+child.getName(),child);
        }
    }

    public boolean isSearchable(String xpath){
        return elements.containsKey(xpath);
    }

    /**
     * The path must have a rule, since an unknown path leaves rank null; callers should check
     * isSearchable first. The lang attribute is matched by local name in any namespace, and the
     * first match wins.
     */
    public ArrayList getWords(String xpath,Element element)throws Exception{
        Rank rank = (Rank)elements.get(xpath)	;
        String lang=null;
	Iterator iter = element.getAttributes().iterator();
	boolean isFound=false;
	while(iter.hasNext() && !isFound){
		Attribute a = (Attribute)iter.next();
		if(a.getName().equals("lang")){
			lang = a.getValue();
			isFound= true;
		}
	}
        if(lang==null) lang = defaultLang;
        ArrayList result;
        String text = element.getTextTrim();
        if(rank.isTextSearchable()){
            result = WordParser.getInstance().parse(text);
        }else{
            result = new ArrayList();
            if(text!=null)
                result.add(text);
        }
        // Inserting at index 0 puts the language ahead of the words; it is null when the element
        // has no lang attribute and setDefaultLanguage was never called.
        result.add(0,lang);
        return result;
    }


    public void setDefaultLanguage(Element lom){
        defaultLang = getDefaultLanguage(lom);
    }
    /**
     * Reads metametadata/language in the root's own namespace; a root not named lom, or a missing
     * element, falls back to the configured language.
     */
    public String getDefaultLanguage(Element lom){

        String language=null;
        if(lom.getName().equals("lom")){ // I am assuming user will give proper LOM metadata
            Element metaLom = lom.getChild("metametadata", lom.getNamespace());
            if(metaLom!=null){
                Element lang = metaLom.getChild("language", lom.getNamespace());
                language = (lang!=null?lang.getTextTrim():null);
            }
        }

        return (language!=null?language:EduNetConfig.getLanguage());
    }

    /**
     * Rank times ten, so rank 3 gives 30; a path without a rule gets 10, the same as rank 1.
     */
    public int getScore(String xpath){
	int value = 10;
	if(elements.containsKey(xpath)){
		value = (((Rank)elements.get(xpath)).getRank())*10;
	}
	return value;
    }

    /**
     * Scales a non-negative filter score by 500, so 2 becomes 1000, and leaves -1 unchanged as the
     * rejection mark.
     */
    public int computeFilterScore(Element lom,Query query){
        int score = getFilterScore(lom,query);
        return (score>-1?score*500:-1);
    }

    /**
     * With no statement the filter is neutral. In query mode the whole statement is a gate: 0 if
     * it holds, -1 if it fails or throws. Otherwise evaluate(0, lom) supplies the score directly,
     * and an exception counts as 0 rather than as a rejection.
     */
    public int getFilterScore(Element lom, Query query){
        QueryStatement qrstmt = query.getQueryStatement();
        if(qrstmt==null)
            return 0; // No need to filter the result score.
        if(query.isQueryMode()){ //query mode( to select documents for final ranked result list )
            try{
                return (qrstmt.evaluate(lom)?0:-1);//validate whole query condition statement.
            }catch(Exception e){
                return -1;
            }
        }else{
            try{
                return qrstmt.evaluate(0,lom);
            }catch(Exception e){
                return 0;
            }
        }
    }

    public boolean isSupportedDocument(String rootName){
        return rootNames.contains(rootName);
    }

    public String toString(){
        return elements.toString();
    }


}
