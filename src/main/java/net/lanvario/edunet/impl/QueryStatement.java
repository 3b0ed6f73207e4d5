/*
 * Models a query condition tree on top of a JDOM element whose tag name is one of the names in
 * ops: "and"/"or" elements hold nested statements, and the other elements hold an xpath child and
 * a value child. A tree is either parsed from an existing element or built with the factories,
 * constructors and addStatement. It is then evaluated against a document as a boolean or as a
 * match count, rendered as an XQuery condition, or scanned for search text. Branches separate
 * groups from leaves by comparing the operator with OR, so AND and OR must stay 0 and 1.
 */
package net.lanvario.edunet.impl;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.jdom.Namespace;

public class QueryStatement {

	/**
	 * Each name's index here equals the matching int constant below, and constructors build the
	 * element tag as ops[operator], so the order must not change.
	 */
	public final static String[] ops = { "and", "or", "eq", "lt", "gt", "like",
			"not", "contains", "not_contains" };

	public final static int AND = 0;

	public final static int OR = 1;

	public final static int EQ = 2;

	public final static int LT = 3;

	public final static int GT = 4;

	public final static int LIKE = 5;

	public final static int NOT = 6;

	public final static int CONTAINS = 7;

	public final static int NOT_CONTAINS = 8;

	public static QueryStatement createStatement(int operator) throws Exception {
		return new QueryStatement(operator);
	}

	Element statement;

	int operator;

	/**
	 * The tag name is matched against ops and an unmatched name leaves operator at -1.
	 */
	public QueryStatement(Element element) {
		statement = element;

		operator = -1;
		for (int i = 0; i < ops.length && operator < 0; i++) {
			if (ops[i].equals(statement.getName()))
				operator = i;
		}
	}

	public static int getOperator(String name) {
		for (int i = 0; i < ops.length; i++) {
			if (ops[i].equals(name))
				return i;
		}
		return -1;
	}

	/**
	 * Counting variant: a leaf that holds adds one to value, and a group passes the running count
	 * through its children in order, so AND and OR both just sum matches; e.g. value 0 with an
	 * "and" of a true eq and a false lt gives 1.
	 */
	public int evaluate(int value, Element doc) throws Exception {
		if (operator > OR) {
			// pre-condition
			String xpath = statement.getChildTextTrim("xpath", statement.getNamespace());
			String compValue = statement.getChildTextTrim("value", statement.getNamespace());
			String nodeValue = XmlUtil.getChildNodeTextTrim(doc, xpath);

			// A null node text leaves the count unchanged rather than failing.
			if (nodeValue == null)
				return value;
			if (operator == EQ) {
				return (nodeValue.equals(compValue) ? value + 1 : value);

			} else if (operator == LT || operator == GT) {
				try {
					// If either text is not a number, the parse throws, the catch swallows it and
					// the count stays as given; e.g. node "abc" against value "5".
					double compValue_n = Double.parseDouble(compValue);
					double nodeValue_n = Double.parseDouble(nodeValue);
					if (operator == LT)
						return (nodeValue_n < compValue_n ? value + 1 : value);
					else
						return (nodeValue_n > compValue_n ? value + 1 : value);
				} catch (Exception e) { }
				return value;
			} else if (operator == LIKE) {
				// LIKE is a plain substring test of the node text, not a pattern match.
				return nodeValue.indexOf(compValue) > -1 ? value + 1 : value;
			}
		} else if (operator > -1) {
			ArrayList list = getChildren();
			int j = value;
			for (int i = 0; i < list.size(); i++) {
				j = ((QueryStatement) list.get(i)).evaluate(j, doc);
			}
			return j;
		}
		return value;
	}

	public boolean evaluate(Element doc) throws Exception {
		if (operator > OR) {
			// pre-condition
			String xpath = statement.getChildTextTrim("xpath", statement.getNamespace());
			String compValue = statement.getChildTextTrim("value", statement.getNamespace());
			String nodeValue = XmlUtil.getChildNodeTextTrim(doc, xpath);

			if (nodeValue == null)
				return false;
			if (operator == EQ) {
				return (nodeValue.equals(compValue));
			} else if (operator == LT || operator == GT) {
				try {
					double compValue_n = Double.parseDouble(compValue);
					double nodeValue_n = Double.parseDouble(nodeValue);
					if (operator == LT)
						return (nodeValue_n < compValue_n);
					else
						return (nodeValue_n > compValue_n);
				} catch (Exception e) {
				}
				return false;
			} else if (operator == LIKE) {
				return nodeValue.indexOf(compValue) > -1;
			}
		} else {
			ArrayList list = getChildren();
			int i = 0;
			// an AND is decided by its first false child, an OR by its first true one
			while (i < list.size()) {
				if (((QueryStatement) list.get(i)).evaluate(doc) == (operator == OR))
					return operator == OR;
				i++;
			}
			// No child decided the result, so with an empty child list an AND yields true and an
			// OR yields false.
			return operator != OR;
		}
		return false;
	}

	/**
	 * A new wrapper list is built on each call, but the wrappers share the live child elements, so
	 * changes through them reach this tree.
	 */
	public ArrayList getChildren() {
		ArrayList<QueryStatement> list = new ArrayList<QueryStatement>();
		Iterator i = statement.getChildren().iterator();
		while (i.hasNext())
			list.add(new QueryStatement((Element) i.next()));
		return list;
	}

	public static QueryStatement createStatement(int operator, String xpath,
			String value) throws Exception {
		return new QueryStatement(operator, xpath, value);
	}

	// constructor for operator
	private QueryStatement(int operator) throws Exception {
		// Accepts any index into ops, group or leaf, and builds an element with no children.
		if (operator <= -1 || operator >= ops.length)
			throw new Exception("Unknow operator");
		this.operator = operator;
		statement = new Element(ops[operator]);
	}

	// constructor for post-condition
	private QueryStatement(int operator, String xpath, String value)
			throws Exception {
		// Only leaf operators are accepted here, since AND and OR take no xpath/value pair.
		if (operator <= OR || operator >= ops.length)
			throw new Exception("Unknow operator");
		this.operator = operator;
		statement = new Element(ops[operator]);
		statement.addContent(XmlUtil.makeElement("xpath", xpath));
		statement.addContent(XmlUtil.makeElement("value", value));
	}

	public QueryStatement(int operator, QueryStatement sub1, QueryStatement sub2)
			throws Exception {
		if (operator <= -1 || operator > OR)
			throw new Exception("Unknow operator");
		this.operator = operator;
		statement = new Element(ops[operator]);
		// The sub-statements' elements are added directly, so in JDOM an element that already has
		// a parent cannot be added here.
		statement.addContent(sub1.getElement());
		statement.addContent(sub2.getElement());
	}

	public void addStatement(QueryStatement sub) throws Exception {
		if (operator <= -1 || operator > OR)
			throw new Exception("Unknow operator");
		statement.addContent(sub.getElement());
	}

	public Element getElement() {
		return statement;
	}

	/**
	 * This mutates the whole tree in place; evaluate reads xpath and value in the element's own
	 * namespace, while toXQuery and extractSearchText read them without one.
	 */
	public Element getElement(Namespace ns) {
		setNamespace(statement, ns);
		return getElement();
	}

	public void setNamespace(Element element, Namespace ns) {
		// first set namespace to all child
		List children = element.getChildren();
		for (int i = 0; i < children.size(); i++) {
			setNamespace((Element) children.get(i), ns);
		}
		// set namespace for this child
		element.setNamespace(ns);
	}

	public String toXmlString() {
		return XmlUtil.getXmlString(statement);
	}

	public static String getXQueryConditions(String criteria) throws Exception {
		// The criteria text is parsed into an element, so its root tag must be an operator name to
		// yield a condition.
		return new QueryStatement(XmlUtil.toXmlElement(criteria)).toXQuery();
	}

	public String toXQuery() throws Exception {
		if (operator > OR) {
			String xpath = statement.getChildTextTrim("xpath");
			String compValue = statement.getChildTextTrim("value");
			// LIKE and CONTAINS both render as contains(), while EQ compares as strings and LT/GT
			// compare with number() on both sides.
			if (operator == CONTAINS || operator == LIKE) {
				return " contains(" + xpath + ",\"" + escapeXQueryString(compValue) + "\") ";
			} else if (operator == NOT_CONTAINS) {
				return "not(contains(" + xpath + ", \"" + escapeXQueryString(compValue) + "\")) ";
			} else if (operator == EQ) {
				return " " + xpath + " = \"" + escapeXQueryString(compValue) + "\" ";
			} else if (operator == LT || operator == GT) {
				return " number(" + xpath + ") " + (operator == LT ? "<" : ">") + " number(\"" + escapeXQueryString(compValue) + "\") ";
			}
		} else {
			ArrayList list = getChildren();
			if (list.size() > 0) {
				// Children are joined by the group's own name; e.g. an "and" with two eq leaves
				// gives "( a = "1"  and  b = "2" )". An empty group falls through to null.
				String xquery = "(" + ((QueryStatement) list.get(0)).toXQuery();
				for (int i = 1; i < list.size(); i++) {
					xquery = xquery + " " + ops[operator] + " "
							+ ((QueryStatement) list.get(i)).toXQuery();
				}
				xquery = xquery + ")";
				return xquery;
			}
		}
		return null;
	}

	private static String escapeXQueryString(String value) {
		// String.valueOf turns a null value into the text "null"; the quote is doubled as inside
		// an XQuery string literal, e.g. say "hi" becomes say ""hi"".
		return String.valueOf(value).replace("&", "&amp;").replace("\"", "\"\"");
	}

	/**
	 * Only CONTAINS leaves yield their value and other leaves yield empty text; groups prefix each
	 * child's text with a space, so an "and" of contains "x" and eq "y" gives " x ".
	 */
	public String extractSearchText() {
		if (operator > OR) {
			// pre-condition
			String xpath = statement.getChildTextTrim("xpath");
			String compValue = statement.getChildTextTrim("value");
			if (operator == CONTAINS) {
				return compValue;
			} else {
				return "";
			}
		} else {
			ArrayList list = getChildren();
			String value = "";
			for (int i = 0; i < list.size(); i++) {
				value = value + " "
						+ ((QueryStatement) list.get(i)).extractSearchText();
			}
			return value;
		}
	}
}
