package edu.mit.osidutil.contrivance;

/**
 *	Indicates that the name of a request user cannot be found in a 
 *	passwd-style file.
 */
public class PasswdFileUserNotFoundException extends PasswdFileException {

	/**
	 *	Constructor.
	 */
	public PasswdFileUserNotFoundException() {
        super();
    }

	/**
	 *	Constructor.
	 */
    public PasswdFileUserNotFoundException(String msg) {
        // This extends PasswdFileException, so a catch of that base type also catches it. Put this
        // catch first when a missing user needs its own handling.
        super(msg);
    }

	/**
	 *	Constructor.
	 */
    public PasswdFileUserNotFoundException(String msg, Throwable t) {
        super(msg, t);
    }

	/**
	 *	Constructor.
	 */
    public PasswdFileUserNotFoundException(Throwable t) {
        super(t);
    }
}
