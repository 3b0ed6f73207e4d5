/*
 * Subtype of GroupFileException, so any handler catching the base type also catches it; only
 * standard constructors.
 */
package edu.mit.osidutil.contrivance;

public class GroupFileGroupNotFoundException extends GroupFileException {

    public GroupFileGroupNotFoundException () { super(); }

    public GroupFileGroupNotFoundException (String msg) { super(msg); }

    public GroupFileGroupNotFoundException (String msg, Throwable t) { super(msg,t); }

    public GroupFileGroupNotFoundException (Throwable t) { super(t); }

}
