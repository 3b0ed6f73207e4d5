package osid.dr.impl2;

import java.util.Map;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;

/*
* ByteStoreInfoStructure
* 
* The name and date parts of a byte store, as the cabinet structure it extends gives them.
* 
* Required configuration parameters:
* Shared_Implementation -
* ByteStoreInfoStructureId -
* NameInfoPartId -
* DateInfoPartId -
*/
public class ByteStoreInfoStructure extends CabinetInfoStructure
{
    public String                   getDisplayName ()
    throws DigitalRepositoryException
    {
        return "ByteStore";
    }


    public String                   getDescription ()
    throws DigitalRepositoryException
    {
        return "Provides ByteStore name and date";
    }


    protected ByteStoreInfoStructure (OsidOwner owner, Map configuration)
    throws DigitalRepositoryException
    {
        // The cabinet structure reads CabinetInfoStructureId, so the byte-store Id is moved under
        // that key. Without ByteStoreInfoStructureId that key is absent rather than keeping any
        // cabinet value.
        super(owner, NameInfoPart.configurationWith(configuration, "ByteStoreInfoStructureId", "CabinetInfoStructureId"));
    }
}
