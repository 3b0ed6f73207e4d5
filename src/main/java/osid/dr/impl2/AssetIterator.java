/*
 * Walks a Vector of assets in index order through the shared VectorIterator position.
 */
package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/*
* AssetIterator
*/
public class AssetIterator extends VectorIterator implements osid.dr.AssetIterator
{
    public AssetIterator (Vector vector)
    throws DigitalRepositoryException
    {
        super(vector);
    }


    public osid.dr.Asset next ()
    throws DigitalRepositoryException
    {
        // Past the end, nextElement throws instead of returning null.
        return (osid.dr.Asset)nextElement();
    }
}
