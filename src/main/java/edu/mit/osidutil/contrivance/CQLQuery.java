package edu.mit.osidutil.contrivance;

import argparser.ArgParser;
import argparser.BooleanHolder;
import argparser.StringHolder;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.AbstractMap;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

import org.z3950.zing.cql.CQLAndNode;
import org.z3950.zing.cql.CQLNode;
import org.z3950.zing.cql.CQLOrNode;
import org.z3950.zing.cql.CQLParseException;
import org.z3950.zing.cql.CQLParser;
import org.z3950.zing.cql.CQLRelation;
import org.z3950.zing.cql.CQLTermNode;

/**
 * this class parses CQL queries and evaluates them
 * against a supplied set of values. it uses the zing
 * CQL parser.
 */
public class CQLQuery {
 
    /**
     * Type tags are matched with equals, so a types map must hold these exact constants. Any other
     * value falls back to string comparison.
     */
    public static String STRING = "sting";
    public static String BOOLEAN = "bolean";
    public static String INTEGER = "intergear";
    public static String DATE = "dated";

    private boolean useColumnMappings = true;
    private boolean debug = false;
    private CQLNode node;

    /**
     * creates a query object by parsing the statement
     */
    public CQLQuery(String stmt) throws CQLQueryException {
	CQLParser parser = new CQLParser();
	try { 
	    // The statement is parsed once here. The tree is reused by every evaluate and toSQL call.
	    this.node = parser.parse(stmt);
	} catch (CQLParseException cpe) {
	    throw new CQLQueryException("unable to parse " + stmt);
	} catch (IOException ie) {
	    throw new CQLQueryException("something went wrong");
	}
    }

    public boolean getColumnMappings() { return this.useColumnMappings; }
    public void setColumnMappings(boolean useColumnMappings) { 
	this.useColumnMappings = useColumnMappings;
    }

    /**
     * evaluates the query against a supplied set of values.
     * @param values table of string values keyed by qualifier
     * @param types table of type strings keyed by qualifier
     * @return true if the values match the query
     */
    public boolean evaluate(AbstractMap values, AbstractMap types) 
	throws CQLQueryException {
	return evaluate(this.node, values, types);
    }

    protected void setDebug(boolean debug) {
	this.debug = debug;
    }

    /**
     * turns the query into a SQL WHERE clause.
     */
    public String toSQL(AbstractMap columnMappings, AbstractMap types, Vector returnColumns) 
	throws CQLQueryException {
	return toSQL(this.node, columnMappings, types, returnColumns);
    }

    private boolean evaluate(CQLNode node, AbstractMap values, AbstractMap types)
	throws CQLQueryException {
	// Dispatch is by simple class name, so only these exact node classes match. Any other node
	// gives false here and "" in toSQL.
	String classname = node.getClass().getName();
	int i = classname.lastIndexOf('.');
	if (i != -1) { classname = classname.substring(i + 1); }
	if (classname.equals("CQLAndNode")) {
	    CQLAndNode andNode = (CQLAndNode) node;
	    // The && short-circuits, so the right subtree is never evaluated when the left is false.
	    if (evaluate(andNode.left, values, types) && 
		evaluate(andNode.right, values, types)) {
		return true;
	    } else {
		return false;
	    }
	} else if (classname.equals("CQLOrNode")) {
	    CQLOrNode orNode = (CQLOrNode) node;
	    if (evaluate(orNode.left, values, types) || 
		evaluate(orNode.right, values, types)) {
		return true;
	    } else {
		return false;
	    }
	} else if (classname.equals("CQLTermNode")) {
	    CQLTermNode termNode = (CQLTermNode) node;
	    CQLRelation relation = termNode.getRelation();
	    return evaluateRelation(termNode, relation, values, types);
	}
	return false;
    }

    /**
     * turns an evaluation tree into a WHERE clause suitable
     * for a sql statement. 
     * @param columnMappings map between cql index names and
     * database fields
     * @param types map between cql index names and type strings
     * @param returnColumns actual database fields (e.g.,
     * persons.lastname) present in the cql query
     */
    private String toSQL(CQLNode node, 
			 AbstractMap columnMappings,   
			 AbstractMap types,
			 Vector returnColumns)
	throws CQLQueryException {
	String classname = node.getClass().getName();
	int i = classname.lastIndexOf('.');
	if (i != -1) { classname = classname.substring(i + 1); }
	if (classname.equals("CQLAndNode")) {
	    CQLAndNode andNode = (CQLAndNode) node;
	    // Both sides are parenthesised so nested operators keep their grouping, e.g. (a) AND ((b)
	    // OR (c)).
	    return 
		"(" + toSQL(andNode.left, columnMappings, types, returnColumns) + ")" + 
		" AND " + 
		"(" + toSQL(andNode.right, columnMappings, types, returnColumns) + ")";
	} else if (classname.equals("CQLOrNode")) {
	    CQLOrNode orNode = (CQLOrNode) node;
	    return 
		"(" + toSQL(orNode.left, columnMappings, types, returnColumns) + ")" + 
		" OR " + 
		"(" + toSQL(orNode.right, columnMappings, types, returnColumns) + ")";
	} else if (classname.equals("CQLTermNode")) {
	    CQLTermNode termNode = (CQLTermNode) node;
	    CQLRelation relation = termNode.getRelation();
	    return toSQLRelation(termNode, relation, columnMappings, types, returnColumns);
	} else {
	    return "";
	}
    }

    /**
     * evaluates a relation (e.g., doctor = med)
     * @param term the qualifier (e.g., doctor)
     * @param relation the operator and modifiers (e.g., =)
     * @param values the values to evaluate the relation against
     * @param types the type string associated with the qualifier
     */
    private boolean evaluateRelation(CQLTermNode term, 
				     CQLRelation relation,
				     AbstractMap values,
				     AbstractMap types) 
	throws CQLQueryException {
	String left = term.getQualifier();
	String right = term.getTerm();
	String op = relation.getBase();
	// The values map is keyed by qualifier. A missing value makes the term false for every
	// operator, "<>" included.
	String value = (String) values.get(left);
	String type;
	// With no types map, every qualifier is compared as a string.
	if (types != null) {
	    type = (String) types.get(left);
	} else {
	    type = STRING;
	}
	if (value == null) { return false; }
	if (this.debug) {
	    System.out.println("eval: " + left + op + right);
	}
	if (type == null || type.equals(STRING)) {
	    return evaluateString(value, op, right);
	} else if (type.equals(BOOLEAN)) {
	    return evaluateBoolean(value, op, right);
	} else if (type.equals(INTEGER)) {
	    return evaluateInteger(value, op, right);
	} else if (type.equals(DATE)) {
	    return evaluateDate(value, op, right);
	} else {
	    // defaults to a string
	    return evaluateString(value, op, right);
	}
    }

    /**
     * turns a relation (e.g., doctor = med) into part of a
     * SQL WHERE clause.
     * @param term the qualifier (e.g., doctor)
     * @param relation the operator and modifiers (e.g., =)
     * @param columnMappings the mapping from the cql qualifier
     * name to the actual sql fields
     * @param types the type string associated with the qualifier.
     * this is used to figure out whether or not to use the cql
     * type.
     * @param returnColumns the vector of database fields mentioned
     * in the query. appended to it if supplied.
     */
    private String toSQLRelation(CQLTermNode term, 
				 CQLRelation relation,
				 AbstractMap columnMappings,
				 AbstractMap types,
				 Vector returnColumns)
	throws CQLQueryException {
	String left = term.getQualifier();
	// Wildcards are translated before quote escaping, e.g. smi* becomes smi%.
	String value = toSQL(term.getTerm());
	String op = relation.getBase();
	String type = null;
	String column = null;
	if (this.debug) {
	    System.out.println("relation: " + left + " " + op + " " + value);
	}
	if (value == null) { return ""; }
	if (types != null) {
	    type = (String) types.get(left);
	}
	// With mappings on, every qualifier must be mapped. Mapped columns are appended in traversal
	// order, duplicates kept.
	if (this.useColumnMappings) {
	    if (columnMappings == null) {
		throw new CQLQueryException("no columnMappings supplied");
	    }
	    column = (String) columnMappings.get(left);
	    if (column == null) {
		throw new CQLQueryException("unknown column " + left);
	    }
	    if (returnColumns != null) {
		returnColumns.add(column);
	    }
	} else {
	    if (columnMappings != null) {
		column = (String) columnMappings.get(left);
	    }
	    if (column == null) {
		// no mapping for this qualifier, so use it
		// as the column name.
		if (left == null || !left.matches("[A-Za-z_][A-Za-z0-9_.]*")) {
		    throw new CQLQueryException("unknown column " + left);
		}
		column = left;
	    }
	}
	// the value goes inside single-quoted SQL literals below
	value = value.replaceAll("'", "''");
	// The ILIKE forms apply only to string-typed qualifiers.
	if (type == null || type.equals(STRING)) {
	    if (op.equalsIgnoreCase("exact")) {
		return column + "='" + value + "'";
	    } else if (op.equalsIgnoreCase("any") || 
		       op.equalsIgnoreCase("all")) {
		String ret = "";
		// The dequoted value is split on whitespace. Each token yields ILIKE tests for word at
		// start, word in middle and whole value, e.g. col ILIKE 'smith %'.
		StringTokenizer st = new StringTokenizer(dequote(value));
		while (st.hasMoreTokens()) {
		    // Tokens are joined with OR for any and AND for all.
		    if (!(ret.equals(""))) {
			if (op.equalsIgnoreCase("any")) {
			    ret += " OR ";
			} else {
			    ret += " AND ";
			}
		    }
		    boolean first = true;
		    boolean middle = true;
		    boolean end = true;
		    ret += " (";
		    String token = st.nextToken();
		    // A leading ^ keeps only the start test. A trailing ^, with or without a leading one,
		    // keeps only the whole-value test.
		    if (token.startsWith("^")) { 
			token = token.substring(1, token.length());
			middle = false;
			end = false;
		    }
		    if (token.endsWith("^")) { 
			token = token.substring(0, token.length() - 1);
			middle = false; 
			first = false;
			end = true;
		    }
		    if (first) {
			ret += "(" + column + " ILIKE '" + token + " %')";
		    }
		    if (middle) {
			if (first) { ret += " OR "; }
			ret += "(" + column + " ILIKE '% " + token + " %')";
		    }
		    if (end) {
			if (first || middle) { ret += " OR "; }
			ret += "(" + column + " ILIKE '" + token + "')";
		    }
		    ret += ") ";
		}
		return ret;
	    } else if (op.equalsIgnoreCase("=")) {
		// "=" becomes case-insensitive ILIKE, so the translated % and _ wildcards take effect.
		return column + " ILIKE '" + value + "'"; 
	    }
	} 
	// Other operators, and every operator on non-string types, give column op quoted value, e.g.
	// three='3'.
	return column + op + "'" + value + "'";
    }

    private boolean evaluateString(String property, String op, String query) 
	throws CQLQueryException {
	String propertyS = property;
	// Only the query side is dequoted; the property is used as stored.
	String queryS = dequote(query); 
	if (op.equals("=")) {
	    // Without * or ? this is plain case-insensitive equality; otherwise the whole property is
	    // wildcard-matched.
	    if (queryS.indexOf('*') < 0 && queryS.indexOf('?') < 0) {
		return propertyS.equalsIgnoreCase(queryS);
	    } else {
		return Wildcard.matchesIgnoreCase(queryS, propertyS);
	    }
	} else if (op.equals("exact")) {
	    // exact is case-sensitive and treats * and ? literally.
	    return propertyS.equals(queryS);
	} else if (op.equals("any")) {
	    StringTokenizer stQ = new StringTokenizer(queryS);
	    while (stQ.hasMoreTokens()) {
		String tokenQ = stQ.nextToken();
		boolean wildcard = false;
		boolean start = false;
		boolean end = false;

		if (tokenQ.indexOf('*') >= 0 || tokenQ.indexOf('?') >= 0) {
		    wildcard = true;
		}
		// ^ at the start anchors to the property's first word, ^ at the end to its last word. With
		// both, the whole property is compared.
		if (tokenQ.charAt(0) == '^') { 
		    start = true; 
		    tokenQ = tokenQ.substring(1, tokenQ.length());
		} 
		if (tokenQ.charAt(tokenQ.length()-1) == '^') { 
		    end = true; 
		    tokenQ = tokenQ.substring(0, tokenQ.length()-1);
		} 

		if (start && end) { // pretend that we're exact
		    if (wildcard) {
			if (Wildcard.matchesIgnoreCase(tokenQ, propertyS)) { 
			    return true; 
			}
		    } else {
			if (tokenQ.equalsIgnoreCase(propertyS)) { return true; }
		    }
		} else {
		    StringTokenizer stP = new StringTokenizer(propertyS);
		    while (stP.hasMoreTokens()) { 
			String tokenP = stP.nextToken();
			// we want to do anchor-end. this is kinda
			// hosed. we will get the last non-empty token
			// and use that. we should deal with punctuation,
			// too. maybe someday... 
			if (end) { 
			    // End anchoring skips ahead so only the last property token is tested.
			    while (stP.hasMoreTokens()) {
				tokenP = stP.nextToken();
			    }
			}
			if (wildcard) {
			    if (Wildcard.matchesIgnoreCase(tokenQ, tokenP)) { return true; }
			} else {
			    if (tokenQ.equalsIgnoreCase(tokenP)) { return true; }
			}
			// Start anchoring tests only the first property token.
			if (start) { break; }
		    }
		}
	    }
	    // any succeeds on the first matching query token. An empty query gives false.
	    return false;
	} else if (op.equals("all")) {
	    StringTokenizer stQ = new StringTokenizer(queryS);
	    while (stQ.hasMoreTokens()) {
		String tokenQ = stQ.nextToken();
		boolean wildcard = false;
		boolean start = false;
		boolean end = false;
		if (tokenQ.indexOf('*') >= 0 || tokenQ.indexOf('?') >= 0) {
		    wildcard = true;
		}
		if (tokenQ.charAt(0) == '^') { 
		    start = true; 
		    tokenQ = tokenQ.substring(1, tokenQ.length());
		} 
		if (tokenQ.charAt(tokenQ.length()-1) == '^') { 
		    end = true; 
		    tokenQ = tokenQ.substring(0, tokenQ.length()-1);
		} 

		if (start && end) { // pretend that we're exact
		    if (wildcard) {
			if (!Wildcard.matchesIgnoreCase(tokenQ, propertyS)) {
			    return false;
			}
		    } else {
			if (!(tokenQ.equalsIgnoreCase(propertyS))) { 
			    return false; 
			}
		    }
		} else {
		    StringTokenizer stP = new StringTokenizer(propertyS);
		    boolean found = false;
		    while (stP.hasMoreTokens()) { 
			String tokenP = stP.nextToken();
			// we want to do anchor-end. this is kinda
			// hosed. we will get the last non-empty token
			// and use that. we should deal with punctuation,
			// too. maybe someday... 
			if (end) { 
			    while (stP.hasMoreTokens()) {
				tokenP = stP.nextToken();
			    }
			}
			if (wildcard) {
			    if (Wildcard.matchesIgnoreCase(tokenQ, tokenP)) { 
				found = true;
				break;
			    }
			} else {
			    if (tokenQ.equalsIgnoreCase(tokenP)) { 
				found = true;
				break; 
			    }
			}
			if (start) { break; }
		    }
		    if (!found) {
			return false;
		    }
		}
	    }
	    // all needs every query token to match somewhere. An empty query gives true.
	    return true;
	} else if (op.equals("<>")) {
	    // Case-sensitive, and the query is dequoted while the property is not.
	    return !(propertyS.equals(queryS));
	} else if (op.equals(">")) {
	    return propertyS.compareTo(queryS) > 0;
	} else if (op.equals("<")) {
	    return propertyS.compareTo(queryS) < 0;
	} else if (op.equals(">=")) {
	    return propertyS.compareTo(queryS) >= 0;
	} else if (op.equals("<=")) {
	    return propertyS.compareTo(queryS) <= 0;
	} else {
	    throw new CQLQueryException("unknown string operator " + op);
	}
    }

    private boolean evaluateBoolean(String property, String op, String query) 
	throws CQLQueryException {
	// Anything but "true" in any case is false, so both sides of a malformed value compare as
	// false.
	boolean propertyB = BBoolean.parseBoolean(property);
	boolean queryB = BBoolean.parseBoolean(query);
	if (op.equals("=")) {
	    return propertyB == queryB;
	} else if (op.equals("<>")) {
	    return propertyB != queryB;
	} else {
	    throw new CQLQueryException("unknown boolean operator " + op);
	}
    }

    private boolean evaluateInteger(String property, String op, String query) 
	throws CQLQueryException {
	// A non-numeric value or query throws NumberFormatException, not CQLQueryException.
	int propertyI = Integer.parseInt(property);
	int queryI = Integer.parseInt(query);
	if (op.equals("=")) {
	    return propertyI == queryI;
	} else if (op.equals("<>")) {
	    return propertyI != queryI;
	} else if (op.equals(">")) {
	    return propertyI > queryI;
	} else if (op.equals("<")) {
	    return propertyI < queryI;
	} else if (op.equals(">=")) {
	    return propertyI >= queryI;
	} else if (op.equals("<=")) {
	    return propertyI <= queryI;
	} else {
	    throw new CQLQueryException("unknown string operator " + op);
	}
    }

    private boolean evaluateDate(String property, String op, String query) 
	throws CQLQueryException {
	Date propertyD;
	Date queryD;
	try {
	    // Both sides must parse in the default locale's short date and time style. A
	    // ParseException becomes CQLQueryException.
	    propertyD = DateFormat.getInstance().parse(property);
	    queryD = DateFormat.getInstance().parse(dequote(query));
	} catch (ParseException pe) {
	    throw new CQLQueryException("unable to parse date");
	}
	if (op.equals("=")) {
	    return propertyD.compareTo(queryD) == 0;
	} else if (op.equals("<>")) {
	    return propertyD.compareTo(queryD) != 0;
	} else if (op.equals(">")) {
	    return propertyD.compareTo(queryD) > 0;
	} else if (op.equals("<")) {
	    return propertyD.compareTo(queryD) < 0;
	} else if (op.equals(">=")) {
	    return propertyD.compareTo(queryD) >= 0;
	} else if (op.equals("<=")) {
	    return propertyD.compareTo(queryD) <= 0;
	} else {
	    throw new CQLQueryException("unknown string operator " + op);
	}
    }

    private String toSQL(String term) {
	// Maps CQL wildcards to SQL LIKE ones, e.g. "smi*th?" becomes "smi%th_".
	String ret = term.replace('*', '%');
	ret = ret.replace('?', '_');
	return ret;

    }

    /** strips a leading quote and, if there is one,
     * the trailing quote too.
     */
    private String dequote(String s) {
	// Trims first. A leading quote is removed even without a closing one, e.g. "abc becomes abc.
	String str = s.trim();
	if (str.startsWith("\"")) {
	    str = str.substring(1, str.length());
	    if (str.endsWith("\"")) { 
		str = str.substring(0, str.length() - 1);
	    }
	}
	return str;
    }

    public static void main(String[] args) {
	BooleanHolder debug = new BooleanHolder();
	StringHolder cqlToSqlStr = new StringHolder();
	CQLQuery cqx;
	try {
	    // This query only supplies the class name for ArgParser's program name.
	    cqx = new CQLQuery("three=3");
	} catch (CQLQueryException cqe) {
	    System.err.println(cqe.getMessage());
	    return;
	}
	ArgParser parser = new ArgParser(cqx.getClass().getName());
	parser.addOption("-d,-debug %v # turn on debugging output", debug);
	parser.addOption("toSQL %s # converts a CQL query to a SQL WHERE clause", cqlToSqlStr);
	parser.matchAllArgs(args, 0, ArgParser.EXIT_ON_ERROR);

	if (cqlToSqlStr.value != null) {
	    CQLQuery cq;
	    try {
		cq = new CQLQuery(cqlToSqlStr.value);
	    } catch (CQLQueryException cqe) {
		System.err.println(cqe.getMessage());
		return;
	    }
	    if (debug.value) { cq.setDebug(true); }
	    // this assume that the column mappings map names to themselves
	    cq.setColumnMappings(false);
	    try {
		// With no types map, terms are string-typed, and with no returnColumns no columns are
		// collected.
		System.out.println(cq.toSQL(null, null, null));
	    } catch (CQLQueryException cqe) {
		System.err.println(cqe.getMessage());
		return;
	    }
	} else {
	    System.err.println(parser.getHelpMessage());
	}

    }

}
