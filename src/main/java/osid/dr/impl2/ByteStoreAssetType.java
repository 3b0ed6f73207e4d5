package osid.dr.impl2;

import osid.shared.Type;

/**
 * The type of the assets made from the filing manager's ByteStores.
 */
public class ByteStoreAssetType extends Type
{
    public ByteStoreAssetType ()
    {
        // Same domain and authority as CabinetAssetType; only the keyword tells them apart.
        super("DigitalRepository", "Asset", "ByteStore");
    }
}
