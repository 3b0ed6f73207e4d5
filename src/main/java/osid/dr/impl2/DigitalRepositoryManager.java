/*
 * Entry point that exposes each root of a filing service as a repository. The FilingManager is
 * loaded lazily through OsidLoader from Filing_Implementation on the first call that needs it,
 * using the owner and configuration held at that moment, and is then kept. Listing, filtering by
 * type and Id lookup all rebuild repositories from listRoots each time. getAsset instead resolves
 * an entry directly and tags it with the Id of a cached repository. Creation, deletion, dated
 * lookups, search and copy throw.
 */
package osid.dr.impl2;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.dr.Asset;
import osid.dr.DigitalRepositoryException;
import osid.filing.ByteStore;
import osid.filing.Cabinet;
import osid.filing.CabinetEntry;
import osid.filing.CabinetEntryIterator;
import osid.filing.FilingException;
import osid.filing.FilingManager;
import osid.hierarchy.impl2.TypeIterator;
import osid.shared.CalendarIterator;
import osid.shared.Id;
import osid.shared.SharedException;
import osid.shared.Type;

/*
* DigitalRepositoryManager
* 
* 
* Required configuration parameters:
* Shared_Implementation -
* Filing_Implementation -
* 
*/
public class DigitalRepositoryManager implements osid.dr.DigitalRepositoryManager
{
    private OsidOwner           owner = null;
    /**
     * Starts as an empty map, so a call that needs the filing manager before updateConfiguration
     * fails with Configuration error.
     */
    private Map                 configuration = new HashMap();
    private FilingManager       filingManager = null;
    /**
     * One Vector shared by both listing methods and handed to each returned iterator; since the
     * iterator keeps the same Vector, a later listing call clears and refills what an earlier
     * iterator is walking.
     */
    private Vector              drVector = new Vector();
    private Type                cabinetAssetType = null;
    private Type                byteStoreAssetType = null;
    /**
     * Set by getDigitalRepositories to the last root it wrapped; getAsset reads it for the
     * repository Id, and getDigitalRepositoriesByType leaves it unchanged.
     */
    private osid.dr.DigitalRepository digitalRepository = null;

    
    public OsidOwner            getOwner ()
    throws DigitalRepositoryException
    {
        return owner;
    }


    /**
     * The owner only reaches the filing manager when it is first loaded; changing it afterwards
     * does not reload that manager, though repositories built later receive the new owner.
     */
    public void                 updateOwner(OsidOwner owner)
    throws DigitalRepositoryException
    {
        this.owner = owner;
    }


    /**
     * Replaces the map outright; once the filing manager has been loaded it keeps the
     * configuration passed to it then, while repositories created later get this new map.
     */
    public void                 updateConfiguration(Map configuration)
    throws DigitalRepositoryException
    {
        this.configuration = configuration;
    }


    public osid.dr.DigitalRepository createDigitalRepository (String displayName, String description, Type digitalRepositoryType)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public void                 deleteDigitalRepository (Id digitalRepositoryId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    /**
     * Wraps every root returned by listRoots, in listing order, as a new DigitalRepository sharing
     * this manager's filing manager, owner and configuration. With no roots the iterator is empty
     * and the cached repository keeps its previous value.
     */
    public osid.dr.DigitalRepositoryIterator getDigitalRepositories ()
    throws DigitalRepositoryException
    {
        drVector.removeAllElements();

        try
        {
            if(filingManager == null)
            {
                String filingManagerImplementation = (String)configuration.get("Filing_Implementation");

                // A missing Filing_Implementation stops the call before any root is listed.
                if (filingManagerImplementation == null)
                {
                    throw new DigitalRepositoryException("Configuration error ");
                }

                filingManager = (FilingManager)OsidLoader.getManager("osid.filing.FilingManager",
                                                                     filingManagerImplementation,
                                                                     owner);
                filingManager.updateConfiguration(configuration);
            }

            CabinetEntryIterator cei = filingManager.listRoots();

            while (cei.hasNext())
            {
                // Each pass overwrites the cached repository, so after the loop it holds the last
                // root.
                digitalRepository = new DigitalRepository(filingManager, cei.next(), owner, configuration);
                drVector.addElement(digitalRepository);
            }
        }
        catch(OsidException ex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        return new osid.dr.impl2.DigitalRepositoryIterator(drVector);
    }


    public osid.dr.DigitalRepositoryIterator getDigitalRepositoriesByType (Type digitalRepositoryType)
    throws DigitalRepositoryException
    {
        if (digitalRepositoryType == null)
        {
            throw new DigitalRepositoryException("Null argument ");
        }

        // Only the filing repository type is known; since every DigitalRepository here is
        // constructed with that type, a match yields the same list as getDigitalRepositories.
        if( !(digitalRepositoryType.isEqual(new FilingDRType())))
        {
            throw new DigitalRepositoryException("Unknown Type ");
        }
        
        drVector.removeAllElements();

        try
        {
            if(filingManager == null)
            {
                String filingManagerImplementation = (String)configuration.get("Filing_Implementation");

                if (filingManagerImplementation == null)
                {
                    throw new DigitalRepositoryException("Configuration error ");
                }

                filingManager = (FilingManager)OsidLoader.getManager("osid.filing.FilingManager",
                                                                     filingManagerImplementation,
                                                                     owner);
                filingManager.updateConfiguration(configuration);
            }

            CabinetEntryIterator cei = filingManager.listRoots();

            while (cei.hasNext())
            {
                drVector.addElement(new DigitalRepository(filingManager, cei.next(), owner, configuration));
            }
        }
        catch(OsidException ex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        return new osid.dr.impl2.DigitalRepositoryIterator(drVector);
    }


    /**
     * Scans the roots in order and wraps the first whose entry Id matches, which is also the
     * repository's own Id; if none matches, it throws Unknown Id.
     */
    public osid.dr.DigitalRepository getDigitalRepository (Id digitalRepositoryId)
    throws DigitalRepositoryException
    {
        if (digitalRepositoryId == null)
        {
            throw new DigitalRepositoryException("Null argument ");
        }

        try
        {
            if(filingManager == null)
            {
                String filingManagerImplementation = (String)configuration.get("Filing_Implementation");

                if (filingManagerImplementation == null)
                {
                    throw new DigitalRepositoryException("Configuration error ");
                }

                filingManager = (FilingManager)OsidLoader.getManager("osid.filing.FilingManager",
                                                                     filingManagerImplementation,
                                                                     owner);
                filingManager.updateConfiguration(configuration);
            }

            CabinetEntryIterator cei = filingManager.listRoots();

            while (cei.hasNext())
            {
                CabinetEntry cabinetEntry = cei.next();

                if(digitalRepositoryId.isEqual(cabinetEntry.getId()))
                {
                    return new DigitalRepository(filingManager, cabinetEntry, owner, configuration);
                }
            }
        }
        catch(OsidException oex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        throw new DigitalRepositoryException("Unknown Id ");
    }


    /**
     * Loads the filing manager if needed, makes sure a repository has been cached, then fetches
     * the entry by Id and wraps it as a ByteStoreAsset or CabinetAsset.
     */
    public Asset                getAsset (Id assetId)
    throws DigitalRepositoryException
    {
        if (assetId == null)
        {
            throw new DigitalRepositoryException("Null argument ");
        }

        try
        {
            if(filingManager == null)
            {
                String filingManagerImplementation = (String)configuration.get("Filing_Implementation");

                if(filingManagerImplementation == null)
                {
                    throw new DigitalRepositoryException("Configuration error ");
                }

                filingManager = (FilingManager)OsidLoader.getManager("osid.filing.FilingManager",
                                                                     filingManagerImplementation,
                                                                     owner);
                filingManager.updateConfiguration(configuration);
            }
        }
        catch(OsidException oex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        // If no repository has been cached yet, listing the roots fills the cache. With no roots
        // there is no asset.
        if(digitalRepository == null && !getDigitalRepositories().hasNext())
        {
            throw new DigitalRepositoryException("Unknown Id ");
        }

        // The asset is tagged with the cached repository, not the root that holds it: with roots A
        // then B listed, every asset gets B's Id.
        Id drId = digitalRepository.getId();

        try
        {
            CabinetEntry cabinetEntry = filingManager.getCabinetEntry(assetId);

            if(cabinetEntry instanceof ByteStore)
            {
                return new ByteStoreAsset(cabinetEntry, drId, owner, configuration);
            }
            return new CabinetAsset(cabinetEntry, drId, owner, configuration);
        }
        catch(FilingException fex)
        {
            // Filing lookup failures are reported as Unknown Id.
            throw new DigitalRepositoryException("Unknown Id ");
        }
    }


    public Asset                getAssetByDate (Id assetId, Calendar validDate)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public CalendarIterator     getAssetDates (Id assetId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public osid.dr.AssetIterator getAssets (osid.dr.DigitalRepository[] digitalRepositories, Serializable searchCriteria, Type searchType)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public Id                   copyAsset (osid.dr.DigitalRepository digitalRepository, Id assetId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public osid.shared.TypeIterator getDigitalRepositoryTypes ()
    throws DigitalRepositoryException
    {
        // Offers exactly one type, the filing repository type, in a new Vector each call.
        Vector result = new Vector();
        result.addElement(new FilingDRType());

        try
        {
            return new TypeIterator(result);
        }
        catch(SharedException sex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }
    }


    public void                 osidVersion_1_0()
    throws DigitalRepositoryException
    {
    }
}
