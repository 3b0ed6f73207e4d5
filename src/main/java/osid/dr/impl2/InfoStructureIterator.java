/*
 * Walks a Vector of info structures in index order, keeping its position in the shared
 * VectorIterator.
 */
package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/*
* InfoStructureIterator
*/
public class InfoStructureIterator extends VectorIterator implements osid.dr.InfoStructureIterator
{
    public InfoStructureIterator (Vector vector)
    throws DigitalRepositoryException
    {
        super(vector);
    }


    public osid.dr.InfoStructure next ()
    throws DigitalRepositoryException
    {
        // A non-InfoStructure element fails this cast with a ClassCastException.
        return (osid.dr.InfoStructure)nextElement();
    }
}
