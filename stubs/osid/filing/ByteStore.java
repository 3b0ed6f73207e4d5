/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.filing;

/**
 * A cabinet entry that holds bytes.
 */
public interface ByteStore
	extends CabinetEntry {

	byte[] getBytes() throws FilingException;
}
