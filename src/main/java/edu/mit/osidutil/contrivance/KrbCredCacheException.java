/*
 * Plain checked exception offering the usual message and cause constructors, with no fields or
 * behaviour of its own.
 */
package edu.mit.osidutil.contrivance;

public class KrbCredCacheException extends Exception {

    public KrbCredCacheException () { super(); }

    public KrbCredCacheException (String msg) { super(msg); }

    public KrbCredCacheException (String msg, Throwable t) { super(msg,t); }

    public KrbCredCacheException (Throwable t) { super(t); }

}
