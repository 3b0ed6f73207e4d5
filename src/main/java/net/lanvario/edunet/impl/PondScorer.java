/*
 * Scores how well a lom element matches a query's words, using an IndexingRule for per-path
 * weights and the final filter adjustment. getScore parses the query string into terms. For search
 * type 1 it adds 500 for each term found in the text of each element at the query's own paths; for
 * any other search type it walks the whole lom tree and adds the rule's score for each term in
 * each searchable path. The result of computeFilterScore is added at the end in both cases.
 */
package net.lanvario.edunet.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import net.lanvario.edunet.api.IndexingRule;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.util.WordParser;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;

public class PondScorer{
	IndexingRule indexRule=null;
	
	public PondScorer(){
		indexRule = new IndexingRuleImpl();
	}

	public PondScorer(IndexingRule iRule){
		indexRule =  iRule;
	}
	
	public void setIndexingRule(IndexingRule iRule){
		indexRule = iRule;
	}

	/**
	 * Builds an English query from the string; any failure in building or scoring returns 10.
	 */
	public int getScore(String strQuery,Element lom){
		try{
			return getScore(new QueryImpl(strQuery, Locale.ENGLISH.getLanguage()),lom);
		}catch(Exception e){
            return 10;
        }
        
	}

    public int getScore(Query query, Element lom)throws Exception{		
		ArrayList terms = WordParser.getInstance().parse(query.getQueryString());
        int score = 0;
		//searching is within query XPATH.
		if(query.getSearchType()==1){
			ArrayList queryXPaths = query.getSearchXPath();
            for(int i=0; i<queryXPaths.size(); i++) {
                String xpath = (String)queryXPaths.get(i);
                ArrayList elements = XmlUtil.getChildNodes(lom,xpath);
                for(int j=0; j<elements.size(); j++) {
                    Element element = (Element)elements.get(j);
                    String value = element.getTextTrim();
                    if(value!=null && value.length()>0){
                        value = value.toLowerCase();
                        for(int k=0; k<terms.size(); k++) {
                            // Plain substring test on the lowercased text, so a term inside a
                            // longer word also counts (cat in category), and each matching term
                            // adds once per element however often it occurs.
                            if(value.indexOf((String)terms.get(k))>-1){
                                score += 500;
                            }
                        }
                    }
                }
            }
		}else{
            score = computeScore(terms,lom);
		}
		// computeFilterScore returns either -1 or a multiple of 500, and that value is added to
		// the text score.
		return score + indexRule.computeFilterScore(lom,query);
	}

	/**
	 * Paths start at the root's children, matching the way IndexingRuleImpl keys its rules without
	 * the root name.
	 */
	private int computeScore(ArrayList terms, Element lom)throws Exception{
		int score=0;
		
		for(Iterator i = lom.getChildren().iterator(); i.hasNext(); ) {
            Element child = (Element)i.next();
            score += computeScore(terms, child.getName(),child);
		}
		
		return score;
	}
	/**
	 * Worked example: terms math and lesson at a path of rank 3 with the text Math lesson plan
	 * give 30 + 30 = 60. Children are visited even when the parent path is not searchable.
	 */
	private int computeScore(ArrayList terms, String xpath, Element ele)throws Exception{
		int score=0;
		if(indexRule.isSearchable(xpath)){
			String value = ele.getTextTrim();
			if(value!=null && value.length()>0){
                value = value.toLowerCase();
				for(int k=0; k<terms.size(); k++) {
					if(value.indexOf((String)terms.get(k))>-1){
						score += indexRule.getScore(xpath);	
					}
				}
			}
		}
		
		for(Iterator i = ele.getChildren().iterator(); i.hasNext(); ) {
            Element child = (Element)i.next();
            score += computeScore(terms, xpath+"/"+child.getName(),child);
		}
		
		return score;

	}
    
}
