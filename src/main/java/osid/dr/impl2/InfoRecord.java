package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;
import osid.shared.Id;

/**
 * The fields of one asset, as the asset gives them. Records have no Id of their own.
 */
public class InfoRecord implements osid.dr.InfoRecord
{
    private Vector          infoFieldVector = null;


    public InfoRecord (Vector infoFieldVector)
    throws DigitalRepositoryException
    {
        // The Vector is kept, not copied, so later changes by the caller show up in getInfoFields.
        this.infoFieldVector = infoFieldVector;
    }


    public Id               getId ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public osid.dr.InfoFieldIterator getInfoFields ()
    throws DigitalRepositoryException
    {
        // Each call starts a new iterator at the first field.
        return new InfoFieldIterator(infoFieldVector);
    }
}
