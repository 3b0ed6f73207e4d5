package osid.dr.impl2;

import java.util.HashMap;
import java.util.Map;

import osid.OsidOwner;
import osid.dr.DigitalRepositoryException;
import osid.dr.InfoStructure;

/*
* NameInfoPart
* 
* A leaf part reporting a file name, filled by the repository like the date part it extends.
* 
* Required configuration parameters:
* Shared_Implementation -
* NameInfoPartId -
*/
public class NameInfoPart extends DateInfoPart
{
    public String           getDisplayName ()
    throws DigitalRepositoryException
    {
        return "Name";
    }


    public String           getDescription ()
    throws DigitalRepositoryException
    {
        return "File name";
    }


    /**
     * The date part resolves the Id of NameInfoPartId, handed to it under its own key.
     */
    protected NameInfoPart (InfoStructure infoStructure, OsidOwner owner, Map configuration)
    throws DigitalRepositoryException
    {
        super(infoStructure, owner, configurationWith(configuration, "NameInfoPartId", "DateInfoPartId"));
    }


    /**
     * A copy of the configuration in which the value of key stands under superKey, the key that a
     * super class reads; a missing key stays missing.
     */
    static Map              configurationWith (Map configuration, String key, String superKey)
    {
        // The copy leaves the caller's map unchanged; a null configuration throws
        // NullPointerException here.
        Map result = new HashMap(configuration);
        // Removing first keeps a stale superKey value from standing in when key is missing.
        result.remove(superKey);

        // A null value counts as missing. For example, {NameInfoPartId: n, DateInfoPartId: d}
        // becomes {DateInfoPartId: n}.
        if(configuration.get(key) != null)
        {
            result.put(superKey, configuration.get(key));
        }

        return result;
    }
}
