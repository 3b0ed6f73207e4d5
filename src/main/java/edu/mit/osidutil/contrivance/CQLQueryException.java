package edu.mit.osidutil.contrivance;

/**
 * thrown if a query can't be converted or evaluated
 */
public class CQLQueryException extends Exception {
    /**
     * Checked, and parse, mapping and operator failures all surface as this type.
     */
    public CQLQueryException() { super(); }
    public CQLQueryException(String msg) { super(msg); }
    public CQLQueryException(String msg, Throwable t) { super(msg, t); }
    public CQLQueryException(Throwable t) { super(t); }
}
