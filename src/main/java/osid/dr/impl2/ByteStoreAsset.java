package osid.dr.impl2;

import java.io.Serializable;
import java.util.Map;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.filing.ByteStore;
import osid.filing.CabinetEntry;
import osid.filing.FilingException;
import osid.shared.Id;

/*
* ByteStoreAsset
* 
* An asset made from a filing byte store: a cabinet asset whose record has the byte-store
* structure, and whose content is the byte store's bytes.
* 
* Required configuration parameters:
* Shared_Implementation -
* ByteStoreInfoStructureId -
* NameInfoPartId -
* DateInfoPartId -
*/
public class ByteStoreAsset extends CabinetAsset
{
    public ByteStoreAsset (CabinetEntry cabinetEntry, Id digitalRepositoryId, OsidOwner owner, Map configuration)
    throws DigitalRepositoryException
    {
        super(cabinetEntry, digitalRepositoryId, owner, configuration);
    }


    /**
     * Overrides the cabinet structure, so getInfoRecords fills the byte-store structure's name and
     * date parts.
     */
    protected CabinetInfoStructure getInfoStructure ()
    throws DigitalRepositoryException
    {
        return new ByteStoreInfoStructure(owner, configuration);
    }


    public Serializable         getContent ()
    throws DigitalRepositoryException
    {
        try
        {
            // The cast holds only when the entry is a ByteStore; another kind of cabinet entry
            // throws ClassCastException, not the repository exception.
            return ((ByteStore)cabinetEntry).getBytes();
        }
        catch(FilingException fex)
        {
            // The filing error's message is dropped here.
            throw new DigitalRepositoryException("Operation failed ");
        }
    }
}
