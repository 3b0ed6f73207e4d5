/* Stand-in for the argparser library (not served by any registry): written from this tree's callers. */
package argparser;

/** Holds the value of a boolean (%v) option. */
public class BooleanHolder {
	public boolean value;
}
