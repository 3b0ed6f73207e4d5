/*
 * Describes the cabinet-level record layout of the filing-backed repository: a fixed name and
 * description, two parts (a NameInfoPart and a DateInfoPart) and an Id resolved from
 * configuration. The constructor builds both parts first and hands each of them this structure. It
 * then looks up its own Id through a SharedManager loaded by OsidLoader, so construction fails if
 * either part or the structure itself is misconfigured. Schema, format and record validation are
 * not provided and throw.
 */
package osid.dr.impl2;

import java.util.Map;
import java.util.Vector;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoRecord;
import osid.dr.InfoStructure;
import osid.shared.Id;
import osid.shared.SharedManager;

/*
* CabinetInfoStructure 
* 
* Required configuration parameters:
* Shared_Implementation -
* CabinetInfoStructureId -
* 
*/
public class CabinetInfoStructure implements InfoStructure
{
    /**
     * Holds the two parts in construction order, name then date; getInfoParts wraps this same
     * Vector on every call.
     */
    Vector              partsVector = new Vector();
    private String      displayName = "Cabinet";
    private String        description = "Provides Cabinet name and date";
    /**
     * Filled by the constructor from the CabinetInfoStructureId setting.
     */
    private Id          id = null;

    public String                   getDisplayName ()
    throws DigitalRepositoryException
    {
        return displayName; 
    }


    public String                   getDescription ()
    throws DigitalRepositoryException
    {
        return description; 
    }


    public Id                       getId ()
    throws DigitalRepositoryException
    {
        return id; 
    }


    public String              getSchema ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public String              getFormat ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    /**
     * The parts are built before the settings are read, so the DateInfoPart's own DateInfoPartId
     * requirement is checked first. Both Shared_Implementation and CabinetInfoStructureId must
     * then be present, otherwise it throws Configuration error, and a loader or lookup failure
     * becomes Operation failed.
     */
    protected CabinetInfoStructure (OsidOwner owner, Map configuration)
    throws DigitalRepositoryException
    {
        partsVector.addElement(new NameInfoPart(this, owner, configuration));
        partsVector.addElement(new DateInfoPart(this, owner, configuration));

        String sharedManagerImplementation = (String)configuration.get("Shared_Implementation");
        String cabinetInfoStructureId = (String)configuration.get("CabinetInfoStructureId");

        if(    (sharedManagerImplementation != null)
            && (cabinetInfoStructureId != null) )
        {
            try
            {
                SharedManager sharedManager = (SharedManager)OsidLoader.getManager("osid.shared.SharedManager",
                                                                                   sharedManagerImplementation,
                                                                                   owner);

                id = sharedManager.getId(cabinetInfoStructureId);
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


    public boolean                  validateInfoRecord (InfoRecord infoRecord)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }

}
