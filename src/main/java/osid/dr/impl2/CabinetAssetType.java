package osid.dr.impl2;

import osid.shared.Type;

/**
 * The type of the assets made from the filing manager's Cabinets.
 */
public class CabinetAssetType extends Type
{
    public CabinetAssetType ()
    {
        // Same domain and authority as ByteStoreAssetType; only the keyword differs.
        super("DigitalRepository", "Asset", "Cabinet");
    }
}
