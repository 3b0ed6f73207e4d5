package net.lanvario.edunet.util;

import java.io.BufferedReader;
import java.io.FileReader;
import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

import net.lanvario.edunet.db.PondDB;

/*
 *	Parse a string, strip stop words, and returns ArrayList of the key words.
 *	This class is a singleton.  Do not try to instantiate this class directly,
 *	instead call getInstance() to get the single instance of this class.
 */
public class WordParser {

    static WordParser parser = null;
    Locale locale = null;
    ArrayList stopWords = null;

    /*
     *	Return a single instance of WordParser.
     */
    public static WordParser getInstance() {
        Locale currentLocale = EduNetConfig.getCurrentLocale();
        // The cached instance is rebuilt whenever the configured locale differs from the one it
        // was built for, so a locale change reloads the stop word list on the next call.
        if(parser == null || !parser.locale.equals(currentLocale)) {
            parser = new WordParser(currentLocale);
        }
        return parser;
    }

    private WordParser(Locale locale) {

        // set locale
        this.locale = locale;

        String lang = this.locale.getLanguage();
        // Only "en" and "fr" have stop word files here; any other language falls back to the
        // English list.
        if(lang == null || (!lang.equals("en") && !lang.equals("fr"))) {
            lang = "en";
        }
        
        // load the stop words for the language
        try {
            BufferedReader in = new BufferedReader(
                new FileReader(PondDB.getHomeDir()+"resources/stopwords."+lang));
            String word = in.readLine();
            // The list is created only after the file opens, so a missing or unreadable file
            // leaves stopWords null and every parse call then throws.
            stopWords = new ArrayList();
            while(word != null) {
                word = word.trim();
                if(word.length() > 0) {
                    stopWords.add(word);
                }
                word = in.readLine();
            }
            in.close();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /*
     *	Parse a string and return a HashMap of the important words and their counts
     */
    public HashMap parseCounts(String text_) throws Exception {

        // Null or empty text is reported with the same "Cannot load stop words" message as a
        // missing list, unlike parse(), which returns an empty list for such text.
        if(stopWords == null || text_ == null || text_.length() < 1) {
            throw new Exception("Cannot load stop words");
        }

        // Hyphens and underscores become spaces so compound terms split into separate words, e.g.
        // "e-learning" gives "e" and "learning".
        String text = text_.replace('-', ' ').replace('_',' ');
        BreakIterator words = BreakIterator.getWordInstance(locale);
        words.setText(text);
        // Words are walked from the end of the text backwards; each pass takes the span between
        // two break positions, which may be whitespace or punctuation as well as a word.
        int end = words.last();
        int start = words.previous();

        HashMap frequency = new HashMap();

        while(start != BreakIterator.DONE) {

            String word = text.substring(start, end);
            // The span is never empty, because consecutive break positions differ, so charAt(0)
            // always has a character to read.
            char firstChar = word.charAt(0);

            if(Character.isLetter(firstChar)) {
                word = word.trim().toLowerCase();
                // Single letters and stop words are dropped before the apostrophe handling, so the
                // whole contraction is what gets checked first.
                if(word.length() > 1 && !stopWords.contains(word)) {
                    int index = word.indexOf("'");	// gotta fool with the "'"
                    if(index > -1) {
                        String temp = word.substring(0, index);
                        // An elided stop word before the apostrophe, e.g. "l'école", keeps only
                        // the part after it ("école").
                        if(stopWords.contains(temp)) {	// check "l'"
                            frequency = addNewWord(frequency, word.substring(index+1));
                        } else if(("'s").equals(word.substring(index))) {	// check "'s"
                            frequency = addNewWord(frequency, temp);
                        } else {
                            frequency = addNewWord(frequency, word);
                        }
                    } else {
                        frequency = addNewWord(frequency, word);
                    }
                } 
            } else if(Character.isDigit(firstChar)) {
                // just save mixed letters and digits
                if(isMixedLetter(word)) {
                    frequency = addNewWord(frequency, word);
                }
            }

            // Step one span back: the current start becomes the next span's end.
            end = start;
            start = words.previous();
        }

        return frequency;
    }


    /*
     *	Parse a string and return an ArrayList of the important words
     */
    public ArrayList parse(String text_) throws Exception {

        ArrayList words = new ArrayList();

        if(stopWords == null) {
            throw new Exception("Cannot load stop words");
        }

        // Text of one character or less cannot hold a word of two letters and yields an empty
        // list.
        if(text_ == null || text_.length() <= 1) {
            return words;
        }

        String text = text_.replace('-', ' ').replace('_',' ');
        BreakIterator wordIter = BreakIterator.getWordInstance(locale);
        wordIter.setText(text);
        int end = wordIter.last();
        int start = wordIter.previous();

        while(start != BreakIterator.DONE) {

            String word = text.substring(start, end);
            char firstChar = word.charAt(0);

            if(Character.isLetter(firstChar)) {
                word = word.trim().toLowerCase();
                if(word.length() > 1 && !stopWords.contains(word)) {
                    int index = word.indexOf("'");	// gotta fool with the "'"
                    if(index > -1) {
                        String temp = word.substring(0, index);
                        if(stopWords.contains(temp)) {	// check "l'"
                            // check French word
                            String frWord = word.substring(index+1);
                            // Unlike parseCounts, the part after an elided stop word is itself
                            // checked against the stop words, e.g. "qu'il" adds nothing.
                            if(!stopWords.contains(frWord)) {
                                words = addNewWord(words, frWord);
                            }
                        } else if(("'s").equals(word.substring(index))) {	// check "'s"
                            words = addNewWord(words, temp);
                        } else {
                            words = addNewWord(words, word);
                        }
                    } else {
                        words = addNewWord(words, word);
                    }
                } 
            } else if(Character.isDigit(firstChar)) {
                // just save mixed letters and digits
                if(isMixedLetter(word)) {
                    words = addNewWord(words, word);
                }
            }

            end = start;
            start = wordIter.previous();
        }

        return words;
    }

    /*
     *	Increment the count of a word in the frequency map
     */
    private HashMap addNewWord(HashMap words, String newWord) {
        // The count for a word starts at 1 and goes up by one for each repeat.
        Integer freq = (Integer) words.remove(newWord);
        if(freq == null) {
            freq = new Integer(1);
        } else {
            freq = new Integer(freq.intValue()+1);
        }
        words.put(newWord, freq);
        return words;
    }

    /*
     *	Add new word to the list unless it is already there
     */
    private ArrayList addNewWord(ArrayList words, String newWord) {
        // The list keeps each word once, in order of first appearance from the end of the text.
        if(!words.contains(newWord)) {
            words.add(newWord);
        }
        return words;
    }

    /*
     *	at least one letter in word after the first character
     */
    private boolean isMixedLetter(String token) {
        boolean hasLetter = false;
        // The first character is skipped because callers reach this only for tokens that start
        // with a digit.
        for(int i=1; i<token.length() && !hasLetter; i++) {
            char ch = token.charAt(i);
            if(Character.isLetter(ch)) {
                hasLetter = true;
            }
        }
        return hasLetter;
    }

    /*
     *	Parse user input sql wild card
     */
    public ArrayList parseWildCard(String text) throws Exception {
        // The wild cards are swapped for a digit placeholder first so the word break pass keeps
        // them inside the word as a mixed digit and letter token instead of dropping them.
        ArrayList stringArray = parse(escape(text));
        ArrayList sqlWords = new ArrayList();
        for(int i=0; i<stringArray.size(); i++) {
            sqlWords.add(sqlEscape((String) stringArray.get(i)));
        }
        return sqlWords;
    }

    /*
     *	Replace the "*" and "?" wild cards with a placeholder kept by the word parser
     */
    private String escape(String text) {
        StringBuffer buffer = new StringBuffer(text);
        int index = buffer.indexOf("*");
        while(index > -1) {
            // Both "*" and "?" become the same placeholder and so both end up as "%", e.g.
            // "te?ch*" becomes "te0022ch0022".
            buffer.replace(index, index+1, "0022");
            index = buffer.indexOf("*");
        }
        index = buffer.indexOf("?");
        while(index > -1) {
            buffer.replace(index, index+1, "0022");
            index = buffer.indexOf("?");
        }
        return buffer.toString();
    }

    /*
     *	Replace the wild card placeholder with the sql "%" wild card
     */
    private String sqlEscape(String text) {
        StringBuffer buffer = new StringBuffer(text);
        // Every placeholder becomes "%", e.g. "te0022ch0022" becomes "te%ch%"; a user who typed
        // "0022" also gets "%".
        int index = buffer.indexOf("0022");
        while(index > -1) {
            System.out.println(text);
            buffer.replace(index, index+4, "%");
            index = buffer.indexOf("0022");
        }
        return buffer.toString();
    }


}
