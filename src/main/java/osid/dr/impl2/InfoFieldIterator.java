/*
 * Walks a Vector of info fields in index order, keeping its position in the shared VectorIterator.
 */
package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/*
* InfoFieldIterator
*/
public class InfoFieldIterator extends VectorIterator implements osid.dr.InfoFieldIterator
{
    public InfoFieldIterator (Vector vector)
    throws DigitalRepositoryException
    {
        super(vector);
    }


    public osid.dr.InfoField next ()
    throws DigitalRepositoryException
    {
        // A non-InfoField element fails this cast with a ClassCastException.
        return (osid.dr.InfoField)nextElement();
    }
}
