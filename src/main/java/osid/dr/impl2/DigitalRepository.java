/*
 * Presents one filing root as a repository: its name and Id come from the root cabinet entry, and
 * its assets are the entries found by walking that root depth-first. Each walk (getAssets or
 * getAssetsByType) reads NumberOfAssetsToGetInDR, resets the counter, clears the shared asset
 * Vector and refills it through the recursive addAsset. That method turns byte stores into
 * ByteStoreAssets and other entries into CabinetAssets tagged with this repository's Id. Asset
 * types and info structures are built from the two fixed asset types and cached after first use,
 * except the mandatory-structure lookup, which builds anew each call.
 */
package osid.dr.impl2;

import java.io.Serializable;
import java.util.Calendar;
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
* DigitalRepository
* 
* 
* Required configuration parameters:
* Shared_Implementation -
* Filing_Implementation -
* NumberOfAssetsToGetInDR -
*/ 
public class DigitalRepository implements osid.dr.DigitalRepository
{
    private OsidOwner           owner = null;
    private Map                 configuration = null;
    private FilingManager       filingManager = null;
    /**
     * The root entry this repository stands for; every asset walk starts here.
     */
    private CabinetEntry        cabinetEntry = null;
    private Vector              infoStructureVector = null;
    /**
     * Reused by every walk: each call empties it before refilling, so its contents reflect the
     * most recent getAssets or getAssetsByType.
     */
    private Vector              assetVector = new Vector();
    private Vector              assetTypeVector = null;
    private Type                cabinetAssetType = new CabinetAssetType();
    private Type                byteStoreAssetType = new ByteStoreAssetType();

    /**
     * maxFiles is the walk limit parsed from NumberOfAssetsToGetInDR and numFiles counts entries
     * visited in the current walk; both are set at the start of each walk and shared across its
     * recursive calls.
     */
    private int                 maxFiles = 0;
    private int                 numFiles = 0;
    private String              displayName = null;
    private Id                  id = null;
    private Type                type = null;

    public String               getDisplayName ()
    throws DigitalRepositoryException
    {
        return displayName;
    }


    public String               getDescription ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public Id                   getId ()
    throws DigitalRepositoryException
    {
        return id;
    }


    public Type                 getType ()
    throws DigitalRepositoryException
    {
        return type;
    }


    /**
     * Takes the name and Id straight from the root entry, so a repository's Id equals its root
     * cabinet entry's Id, which is what DigitalRepositoryManager.getDigitalRepository matches on;
     * a FilingException here becomes Operation failed.
     */
    protected DigitalRepository (FilingManager filingManager, CabinetEntry cabinetEntry, 
                                 OsidOwner owner, Map configuration)
    throws DigitalRepositoryException
    {
        this.filingManager = filingManager;
        this.cabinetEntry = cabinetEntry;

        this.type = new FilingDRType();

        this.owner = owner;
        this.configuration = configuration;

        try
        {
            displayName = cabinetEntry.getDisplayName();
            id          = cabinetEntry.getId();
        }
        catch(FilingException ex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }
    }


    /**
     * Visits one entry and, for a cabinet, its children in listing order, appending matching
     * assets to assetVector; a null assetType accepts both kinds. Entries skipped by the type
     * filter still count against the limit and cabinets are still descended, so a byte-store-only
     * walk still finds files inside nested cabinets.
     */
    private void addAsset (CabinetEntry cabinetEntry, Type assetType)
    throws DigitalRepositoryException
    {
        try
        {
            // The counter is tested before it is incremented, so the walk processes maxFiles + 1
            // entries, the root included: with a limit of 2, the root and the next two entries
            // visited proceed, and the fourth call sees 3 > 2 and returns.
            if (numFiles++ > maxFiles)
            {
                return;
            }
            
            if(cabinetEntry instanceof ByteStore)
            {
                if(    (assetType == null )
                    || (assetType.isEqual(byteStoreAssetType)) )
                {
                    assetVector.addElement(new ByteStoreAsset(cabinetEntry, id, owner, configuration)); 
                }  
            }
            else
            {
                if(    (assetType == null )
                    || (assetType.isEqual(cabinetAssetType)) )
                {
                    assetVector.addElement(new CabinetAsset(cabinetEntry, id, owner, configuration)); 
                }

                // Any entry that is not a ByteStore is treated as a cabinet and its entries are
                // listed.
                Cabinet cabinet = (Cabinet)cabinetEntry;

                // Exceptions from listing this cabinet or from its children's calls are dropped
                // here, so one failing subtree stops only that branch and the assets already
                // gathered stay in the Vector.
                try
                {
                    CabinetEntryIterator cei = cabinet.entries();

                    while (cei.hasNext())
                    {
                        addAsset(cei.next(), assetType);
                    }
                }
                catch(Exception ex)
                {
                }
            }
        }
        catch(OsidException ex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }
    }


    public void                 updateDisplayName (String displayName)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public void                 updateDescription (String description)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public Asset                createAsset (String name, String description, Type assetType)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public void                 deleteAsset (Id assetId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    /**
     * The limit is re-read on each call; a missing or non-numeric NumberOfAssetsToGetInDR fails
     * Integer.parseInt and becomes Configuration error before the previous results are cleared.
     */
    public osid.dr.AssetIterator getAssets ()
    throws DigitalRepositoryException
    {
        try
        {
            String maxFilesString = (String)configuration.get("NumberOfAssetsToGetInDR");
            maxFiles = Integer.parseInt(maxFilesString);
            numFiles = 0;
        }
        catch(Exception ex)
        {
            throw new DigitalRepositoryException("Configuration error ");
        }

        try
        {
            assetVector.removeAllElements();
            // A null type starts an unfiltered walk from the root, so both cabinets and byte
            // stores are collected.
            addAsset(cabinetEntry, null);
        }
        catch(OsidException ex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        return new osid.dr.impl2.AssetIterator(assetVector);
    }


    /**
     * Accepts only the two asset types this class defines, checked before the configuration is
     * read, so an unknown type fails with Unknown Type even when the limit setting is missing.
     * Otherwise it runs the same bounded walk as getAssets with the filter applied.
     */
    public osid.dr.AssetIterator getAssetsByType (Type assetType)
    throws DigitalRepositoryException
    {
        if (assetType == null)
        {
            throw new DigitalRepositoryException("Null argument ");
        }

        if(    assetType.isEqual(cabinetAssetType)
            || assetType.isEqual(byteStoreAssetType) )
        {

        }
        else
        {
            throw new DigitalRepositoryException("Unknown Type ");
        }

        try
        {
            String maxFilesString = (String)configuration.get("NumberOfAssetsToGetInDR");
            maxFiles = Integer.parseInt(maxFilesString);
            numFiles = 0;
        }
        catch(Exception ex)
        {
            throw new DigitalRepositoryException("Configuration error ");
        }

        try
        {
            assetVector.removeAllElements();
            addAsset(cabinetEntry, assetType);
        }
        catch(OsidException ex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        return new osid.dr.impl2.AssetIterator(assetVector);
    }


    public osid.shared.TypeIterator getAssetTypes ()
    throws DigitalRepositoryException
    {
        // Built once on first call and then reused, in the order cabinet type, byte store type.
        if(assetTypeVector == null)
        {
            assetTypeVector = new Vector();
            assetTypeVector.addElement(cabinetAssetType);
            assetTypeVector.addElement(byteStoreAssetType);
        }

        try
        {
            return new TypeIterator(assetTypeVector);
        }
        catch(SharedException sex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }
    }


    public osid.dr.InfoStructureIterator getInfoStructures ()
    throws DigitalRepositoryException
    {
        // Creates the cabinet and byte store structures on first call and reuses the same Vector
        // afterwards.
        if(infoStructureVector == null)
        {
            infoStructureVector = new Vector();
            infoStructureVector.addElement(new CabinetInfoStructure(owner, configuration));
            infoStructureVector.addElement(new ByteStoreInfoStructure(owner, configuration));
        }

        return new InfoStructureIterator(infoStructureVector);
    }


    /**
     * Builds a fresh structure on every call: the cabinet structure for the cabinet asset type and
     * the byte store structure for the byte store type; any other non-null type falls through to
     * Unknown Type.
     */
    public osid.dr.InfoStructureIterator getMandatoryInfoStructures (Type assetType)
    throws DigitalRepositoryException
    {
        if(assetType == null)
        {
            throw new DigitalRepositoryException("Null argument ");
        }

        try
        {
            Vector result = new Vector();

            if(assetType.isEqual(cabinetAssetType))
            {
                result.addElement(new CabinetInfoStructure(owner, configuration));

                return new InfoStructureIterator(result);
            }
            else if (assetType.isEqual(byteStoreAssetType))
            {
                result.addElement(new ByteStoreInfoStructure(owner, configuration));

                return new InfoStructureIterator(result);
            }
        }
        catch(OsidException oex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        throw new DigitalRepositoryException("Unknown Type ");
    }


    public osid.shared.TypeIterator getSearchTypes ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public osid.shared.TypeIterator getStatusTypes ()
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public Type                 getStatus (Id assetId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public boolean              validateAsset (Id assetId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public void                 invalidateAsset (Id assetId)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    /**
     * Looks the entry up directly in the filing manager rather than walking the root, and picks
     * the asset class by whether the entry is a ByteStore, tagging it with this repository's Id.
     * The filing manager is normally passed in by the constructor; only when it is null is it
     * loaded from Filing_Implementation and given this configuration.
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
         
        try
        {
            CabinetEntry cabinetEntry = filingManager.getCabinetEntry(assetId);

            if(cabinetEntry instanceof ByteStore)
            {
                return new ByteStoreAsset(cabinetEntry, id, owner, configuration);
            }
            return new CabinetAsset(cabinetEntry, id, owner, configuration);
        }
        catch(FilingException fex)
        {
            // A FilingException from the lookup is reported as Unknown Id.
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


    public osid.dr.AssetIterator getAssetsBySearch (Serializable searchCriteria, Type searchType)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }


    public Id                   copyAsset (Asset asset)
    throws DigitalRepositoryException
    {
        throw new DigitalRepositoryException("Unimplemented method ");
    }
}
