/* Stand-in for the argparser library (not served by any registry): written from this tree's callers. */
package argparser;

/** Holds the value of a string (%s) option; null until the option is given. */
public class StringHolder {
	public String value;
}
