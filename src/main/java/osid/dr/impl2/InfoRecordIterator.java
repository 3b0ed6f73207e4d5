/*
 * Walks a Vector of info records in index order; CabinetAsset hands one holding its single record.
 */
package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/*
* InfoRecordIterator
*/
public class InfoRecordIterator extends VectorIterator implements osid.dr.InfoRecordIterator
{
    public InfoRecordIterator (Vector vector)
    throws DigitalRepositoryException
    {
        super(vector);
    }


    public osid.dr.InfoRecord next ()
    throws DigitalRepositoryException
    {
        // Past the end, nextElement throws a DigitalRepositoryException rather than returning
        // null.
        return (osid.dr.InfoRecord)nextElement();
    }
}
