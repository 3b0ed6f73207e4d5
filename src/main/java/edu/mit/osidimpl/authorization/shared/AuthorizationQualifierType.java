package edu.mit.osidimpl.authorization.shared;

import org.elsatra.registry.OsidTypeRegistry;
import org.elsatra.registry.TypeElement;
import org.elsatra.registry.oid.OsidTypes;

/**
 * The qualifier type, looked up once, when the class is first loaded.
 */
public class AuthorizationQualifierType 
{
    /**
     * A failing registry lookup surfaces as an initialization error the first time this class is
     * used.
     */
    public static final TypeElement ANY = 
	OsidTypeRegistry.getTypeElement(OsidTypes.ANY_AUTHORIZATION_QUALIFIER_TYPE);
}
