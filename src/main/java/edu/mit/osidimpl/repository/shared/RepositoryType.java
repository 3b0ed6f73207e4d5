/*
 * Holds four type elements that are looked up in the OSID type registry once, when the class
 * loads; Properties takes its type from PROPERTY. On each call getPropertyTypes builds a fresh
 * iterator over a single type, the one held by PROPERTY.
 */
package edu.mit.osidimpl.repository.shared;

import java.util.Vector;

import org.elsatra.registry.OsidTypeRegistry;
import org.elsatra.registry.TypeElement;
import org.elsatra.registry.oid.OsidTypes;

public class RepositoryType 
{
    public static final TypeElement PROPERTY = 
	OsidTypeRegistry.getTypeElement(OsidTypes.DEFAULT_REPOSITORY_PROPERTY_TYPE); 

    public static final TypeElement SEARCH = 
	OsidTypeRegistry.getTypeElement(OsidTypes.PROPERTIES_SEARCH_TYPE);

    public static final TypeElement CONTENT_STRUCTURE = 
	OsidTypeRegistry.getTypeElement(OsidTypes.PLAINCONTENT_RECORDSTRUCTURE_TYPE);

    public static final TypeElement ASSET_PART = 
	OsidTypeRegistry.getTypeElement(OsidTypes.PROPERTY_ASSETPART_TYPE);

    public static org.osid.shared.TypeIterator getPropertyTypes() {
	Vector vector = new Vector();
	vector.add(PROPERTY.getType());
	return new TypeIterator(vector);
    }
}
