/*
 * Describes the date part of a cabinet record: a fixed name and description, and flags saying the
 * repository fills it, it must be present and it appears once. It also holds a back reference to
 * its owning structure and an Id read from the DateInfoPartId setting through a SharedManager. It
 * has no sub-parts, so its part iterator is empty, and field validation throws.
 */
package osid.dr.impl2;

import java.util.Map;
import java.util.Vector;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoPart;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedManager;

public class DateInfoPart implements InfoPart
{
    private OsidOwner       owner = null;
    private Map             configuration = null;
    /**
     * Nothing adds to this Vector, so getInfoParts always yields an iterator with no elements.
     */
    private Vector          partsVector = new Vector();
    private String          displayName = "Date";
    private String          description = "File date";
    private Id              id = null;
    /**
     * The three flags are fixed at these values and have no setters: filled by the repository,
     * mandatory, not repeatable.
     */
    private boolean         populatedByDR = true;
    private boolean         mandatory = true;
    private boolean         repeatable = false;
    /**
     * Set by the constructor to the structure that created the part; a CabinetInfoStructure, for
     * example, passes itself.
     */
    private InfoStructure   infoStructure = null;


    public String           getDisplayName ()
    throws DigitalRepositoryException
    {
        return displayName;
    }


    public String           getDescription ()
    throws DigitalRepositoryException
    {
        return description;
    }


    public Id               getId ()
    throws DigitalRepositoryException
    {
        return id;
    }


    public boolean          isPopulatedByDR ()
    throws DigitalRepositoryException
    {
        return populatedByDR;
    }


    public boolean          isMandatory ()
    throws DigitalRepositoryException
    {
        return mandatory;
    }


    public boolean          isRepeatable ()
    throws DigitalRepositoryException
    {
        return repeatable;
    }


    public InfoStructure    getInfoStructure ()
    throws DigitalRepositoryException
    {
        return infoStructure;
    }


    /**
     * Requires both Shared_Implementation and DateInfoPartId in the map. If either is absent it
     * throws Configuration error after already storing the structure, owner and map. A failure
     * loading the SharedManager or resolving the Id becomes Operation failed, and a null map fails
     * at the first get.
     */
    protected DateInfoPart (InfoStructure infoStructure, OsidOwner owner, Map configuration)
    throws DigitalRepositoryException
    {
        this.infoStructure = infoStructure;
        this.owner = owner;
        this.configuration = configuration;

        String sharedManagerImplementation = (String)configuration.get("Shared_Implementation");
        String dateInfoPartId = (String)configuration.get("DateInfoPartId");

        if(    (sharedManagerImplementation != null)
            && (dateInfoPartId != null) )
        {
            try
            {
                SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager",
                                                                                   sharedManagerImplementation,
                                                                                   owner);

                id = sharedManager.getId(dateInfoPartId);
            }
            catch(OsidException oex)
            {
                throw new DigitalRepositoryException("Operation failed ");
            }
        }
        else
        {
            throw new DigitalRepositoryException("Configuration error ");
        }
    }


    public osid.dr.InfoPartIterator getInfoParts ()
    throws DigitalRepositoryException
    {
        return new InfoPartIterator(partsVector);
    }


    public boolean          validateInfoField (osid.dr.InfoField infoField)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }
}
