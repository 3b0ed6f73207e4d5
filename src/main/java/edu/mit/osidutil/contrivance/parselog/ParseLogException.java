package edu.mit.osidutil.contrivance.parselog;

/**
 * This Exception is thrown by ParseLog and all classes derived from it.
 */
public class ParseLogException
extends Exception
{
    /**
     * Constructor to create an exception with no explanation.
     */
    public ParseLogException()
    {
    }		// constructor

    /**
     * Constructor to create an exception from a message.
     *
     * @param    msg        The exception message.
     */
    public ParseLogException(
        String msg
        )
    {
        // Leaves the cause unset; use a constructor taking a Throwable to keep the underlying
        // error.
        super(msg);
    }		// constructor

    /**
     * Constructor to create an exception from a message and a throwable.
     *
     * @param    msg        The exception message.
     * @param    t        The throwable.
     */
    public ParseLogException(
        String msg,
	Throwable t
	)
    {
        super(msg, t);
    }		// constructor

    /**
     * Constructor to create an exception from a throwable.
     *
     * @param    t        The throwable.
     */
    public ParseLogException(
        Throwable t
	)
    {
        // The message becomes the cause's toString(), or null when the cause is null.
        super(t);
    }		// constructor
}		// class ParseLogException
