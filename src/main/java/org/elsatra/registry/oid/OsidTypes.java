/*
 * Builds OSID type IdentifierIds from a fixed domain and authority and registers the type
 * definitions stored in a data file. Each public field is computed once at class initialization by
 * passing a dotted local ID to getQualifiedId, which fills in this class's domain and authority.
 * Java runs static initializers top to bottom. DOMAIN, AUTHORITY and FILE are therefore set before
 * any ID field is built, and the static block that loads the file runs after all of them.
 */
package org.elsatra.registry.oid;

import org.elsatra.registry.OsidTypeRegistry;

/**
 * <p>A file-based registry for type IDs specific to the OSIDs.</p>
 *
 **/
public class OsidTypes 
    extends OsidTypeRegistry {
    
    /** The OID domain */
    private static String DOMAIN = "oid";
    
    /** The OID authority */
    private static String AUTHORITY = "osid.org";

    /** The type file */
    private static String FILE = "OsidType-OID.dat";

    /** The OID types */
    public static String DEFAULT_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.1.0"));
    /**
     * The logging priority IDs share one prefix and differ only in the second-to-last component,
     * which runs from 1 for the default to 9 for fatal.
     */
    public static String TRACE_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.2.0"));
    public static String DEBUG_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.3.0"));
    public static String INFO_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.4.0"));
    public static String NOTICE_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.5.0"));
    public static String WARNING_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.6.0"));
    public static String ERROR_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.7.0"));
    public static String CRITICAL_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.8.0"));
    public static String FATAL_LOGGING_PRIORITY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.1.9.0"));
    public static String DEFAULT_LOGGING_FORMAT_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.2.2.1.0"));
    public static String DEFAULT_AUTHENTICATION_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.3.1.1.0"));
    public static String ANY_AUTHORIZATION_FUNCTION_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.4.1.1.0"));
    public static String ANY_AUTHORIZATION_QUALIFIER_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.4.2.1.0"));
    public static String DEFAULT_AGENT_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.5.1.1.0"));
    public static String DEFAULT_AGENT_PROPERTY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.5.2.1.0"));
    public static String DEFAULT_GROUP_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.6.1.1.0"));
    public static String DEFAULT_GROUP_PROPERTY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.6.2.1.0"));
    /**
     * Local IDs are not all the same length: the two search types have one component fewer than
     * their neighbours, and getQualifiedId receives each string exactly as written here.
     */
    public static String CQL_SEARCH_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.7.1.0"));
    public static String PROPERTIES_SEARCH_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.7.2.0"));
    public static String DEFAULT_FILING_PROPERTY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.8.2.1.0"));
    public static String MD5DIGEST_FILING_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.8.3.1.0"));
    public static String DEFAULT_PROVIDER_PROPERTY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.9.2.1.0"));
    /**
     * These two asset IDs have one component more than the repository property type below them.
     */
    public static String PLAINCONTENT_RECORDSTRUCTURE_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.10.1.2.1.0"));
    public static String PROPERTY_ASSETPART_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.10.1.3.1.0"));
    public static String DEFAULT_REPOSITORY_PROPERTY_TYPE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.1.10.2.1.0"));


    static {
        // This load runs only after every ID field above has already been computed, so building
        // those IDs does not wait on the type file.
        loadTypeInfo(AUTHORITY, FILE);
    }


    /**
     * <p>Returns the fully qualified id from this registry's domain, the
     * specified localId, and from the globally unique authority.</p>
     *
     * @param localId the local ID
     * @return the corresponding fully qualified ID
     */
    public static String getQualifiedId(String localId) {
        // The call matches the inherited three-argument form, with this class's private DOMAIN and
        // AUTHORITY filled in, so callers supply only the local part.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
