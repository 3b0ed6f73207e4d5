package osid.dr.impl2;

import java.util.Date;
import java.util.Map;
import java.util.Vector;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoPart;
import osid.filing.CabinetEntry;
import osid.filing.FilingException;
import osid.shared.Id;

/*
* CabinetAsset
* 
* An asset made from a filing cabinet entry: its Id is the entry's, and its one info record
* holds the entry's name and date in the parts of its structure.
* 
* Required configuration parameters:
* Shared_Implementation -
* CabinetInfoStructureId -
* NameInfoPartId -
* DateInfoPartId -
*/
public class CabinetAsset implements osid.dr.Asset
{
    protected CabinetEntry      cabinetEntry = null;
    protected OsidOwner         owner = null;
    protected Map               configuration = null;
    private Id                  id = null;


    public CabinetAsset (CabinetEntry cabinetEntry, Id digitalRepositoryId, OsidOwner owner, Map configuration)
    throws DigitalRepositoryException
    {
        this.cabinetEntry = cabinetEntry;
        this.owner = owner;
        this.configuration = configuration;

        try
        {
            // The Id is read once, so a filing failure surfaces at construction and getId never
            // throws.
            id = cabinetEntry.getId();
        }
        catch(FilingException fex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }
    }


    public Id                   getId ()
    throws DigitalRepositoryException
    {
        return id;
    }


    /**
     * Subclasses override this to supply their own structure, and getInfoRecords relies on its
     * first two parts being name, then date.
     */
    protected CabinetInfoStructure getInfoStructure ()
    throws DigitalRepositoryException
    {
        return new CabinetInfoStructure(owner, configuration);
    }


    /**
     * Read anew on each call: the structure's parts are name first, then date.
     */
    public osid.dr.InfoRecordIterator getInfoRecords ()
    throws DigitalRepositoryException
    {
        CabinetInfoStructure infoStructure = getInfoStructure();
        Vector infoFieldVector = new Vector();
        Vector infoRecordVector = new Vector();

        try
        {
            // Index 0 must be the name part and index 1 the date part; a structure with fewer
            // parts throws ArrayIndexOutOfBoundsException, which is not caught here.
            infoFieldVector.addElement(new InfoField(cabinetEntry.getDisplayName(),
                                                     (InfoPart)infoStructure.partsVector.elementAt(0)));
            // java.util.Date takes the value as milliseconds since the epoch.
            infoFieldVector.addElement(new InfoField(new Date(cabinetEntry.getLastModifiedTime()),
                                                     (InfoPart)infoStructure.partsVector.elementAt(1)));
        }
        catch(FilingException fex)
        {
            throw new DigitalRepositoryException("Operation failed ");
        }

        // There is always exactly one record, holding the two fields.
        infoRecordVector.addElement(new InfoRecord(infoFieldVector));
        return new InfoRecordIterator(infoRecordVector);
    }
}
