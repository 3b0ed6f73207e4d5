/*
 * Index-based iterator over a Vector of repositories; it holds the Vector it was given, not a
 * copy, so changes made to that Vector after creation show through.
 */
package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/*
* DigitalRepositoryIterator
*/
public class DigitalRepositoryIterator implements osid.dr.DigitalRepositoryIterator
{
    private Vector      vector = new Vector();
    private int         i = 0;


    public DigitalRepositoryIterator (Vector vector)
    throws DigitalRepositoryException
    {
        this.vector = vector;
    }


    public boolean hasNext ()
    throws DigitalRepositoryException
    {
        return i < vector.size();
    }


    public osid.dr.DigitalRepository next ()
    throws DigitalRepositoryException
    {
        // Past the end it throws instead of returning null.
        if (i >= vector.size())
        {
            throw new DigitalRepositoryException("Iterator has no more elements ");
        }

        return (osid.dr.DigitalRepository)vector.elementAt(i++);
    }
}
