/*
 * Read-only holder pairing a value with the part it belongs to; both are fixed at construction,
 * and every other operation, including getId and the nested-field methods, throws.
 */
package osid.dr.impl2;

import java.io.Serializable;

import osid.dr.DigitalRepositoryException;
import osid.dr.InfoPart;
import osid.shared.Id;

public class InfoField implements osid.dr.InfoField
{
    /**
     * Stored as given; getValue returns this same reference.
     */
    private Serializable    value = null;
    private InfoPart        infoPart = null;


    /**
     * Neither argument is checked, so either getter may return null.
     */
    public InfoField (Serializable value, InfoPart infoPart)
    throws DigitalRepositoryException
    {
        this.value      = value;
        this.infoPart   = infoPart;
    }


    public Id               getId ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public Serializable     getValue ()
    throws DigitalRepositoryException
    {
        return value;
    }


    public InfoPart         getInfoPart ()
    throws DigitalRepositoryException
    {
        return infoPart;
    }


    public osid.dr.InfoField createInfoField (Id infoPartId, Serializable value)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public void             deleteInfoField (Id infoFieldId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public osid.dr.InfoFieldIterator getInfoFields ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public void             updateValue (Serializable value)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }
}
