/*
 * Exposes the registry's ANY authorization function type, both as a type element and as a
 * one-element type iterator.
 */
package edu.mit.osidimpl.authorization.shared;

import edu.mit.osidimpl.repository.shared.TypeIterator;

import java.util.Collections;

import org.elsatra.registry.OsidTypeRegistry;
import org.elsatra.registry.TypeElement;
import org.elsatra.registry.oid.OsidTypes;

import org.osid.shared.SharedException;

/**
 * The function type, looked up once, when the class is first loaded.
 */
public class AuthorizationFunctionType 
{
    public static final TypeElement ANY = 
	OsidTypeRegistry.getTypeElement(OsidTypes.ANY_AUTHORIZATION_FUNCTION_TYPE);

    public static org.osid.shared.TypeIterator getTypes()
	throws SharedException
    {
	// A new iterator is built on each call, so exhausting one leaves later calls unaffected.
	return new TypeIterator(Collections.singletonList(ANY.getType()));
    }
}
