package edu.mit.osidutil.contrivance;

/**
 *	Base class for exceptions related to reading a passwd-style file.
 */
public class PasswdFileException extends Exception {

	/**
	 *	Constructor.
	 */
	public PasswdFileException() {
        // Catching this type also catches PasswdFileUserNotFoundException, so one clause can
        // handle every passwd-file failure.
        super();
    }

	/**
	 *	Constructor.
	 */
    public PasswdFileException(String msg) {
        super(msg);
    }

	/**
	 *	Constructor.
	 */
    public PasswdFileException(String msg, Throwable t) {
        super(msg, t);
    }

	/**
	 *	Constructor.
	 */
    public PasswdFileException(Throwable t) {
        super(t);
    }
}
