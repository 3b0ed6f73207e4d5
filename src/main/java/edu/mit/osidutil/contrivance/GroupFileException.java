/*
 * Checked exception for bad group entries, such as a null line, a non-numeric gid or a null
 * member.
 */
package edu.mit.osidutil.contrivance;

public class GroupFileException extends Exception {

    public GroupFileException () { super(); }

    public GroupFileException (String msg) { super(msg); }

    public GroupFileException (String msg, Throwable t) { super(msg,t); }

    public GroupFileException (Throwable t) { super(t); }

}
