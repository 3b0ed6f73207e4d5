package osid.coursemgmt.impl;

/**
 * A type read from one of this package's type tables: a domain, an authority, a keyword and a
 * description.
 */
public class Type extends osid.shared.Type {

    /**
     * Protected: built only in this package or by subclasses.
     */
    protected Type(String domain, String authority, String keyword, String description) {
        super(domain, authority, keyword, description);
    }
}
