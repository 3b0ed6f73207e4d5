/*
 * Walks a Vector of info parts in index order, keeping its position in the shared VectorIterator.
 */
package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/*
* InfoPartIterator
*/
public class InfoPartIterator extends VectorIterator implements osid.dr.InfoPartIterator
{
    public InfoPartIterator (Vector vector)
    throws DigitalRepositoryException
    {
        super(vector);
    }


    public osid.dr.InfoPart next ()
    throws DigitalRepositoryException
    {
        // Past the end, nextElement throws a DigitalRepositoryException rather than returning
        // null.
        return (osid.dr.InfoPart)nextElement();
    }
}
