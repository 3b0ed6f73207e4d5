/*
 * Checked exception raised when date or time text is null or matches no known format, carrying
 * message and cause.
 */
package edu.mit.osidutil.contrivance;

public class DateUtilsException extends Exception {

    public DateUtilsException () { super(); }

    public DateUtilsException (String msg) { super(msg); }

    public DateUtilsException (String msg, Throwable t) { super(msg,t); }

    public DateUtilsException (Throwable t) { super(t); }

}
