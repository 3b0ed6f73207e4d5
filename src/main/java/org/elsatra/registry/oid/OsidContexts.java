package org.elsatra.registry.oid;

import org.elsatra.registry.OsidContextRegistry;

/**
 * <p>A file-based registry for context IDs specific to the OSID Framework.</p>
 *
 **/
public class OsidContexts
    extends OsidContextRegistry {
    

    /** The OID domain */
    static String DOMAIN = "oid";
    
    /** The OID authority */
    static String AUTHORITY = "org.osid";

    /** The context file */
    static String FILE = "OsidContext-OID.dat";

    /** The Authentication context */
    public static String PRINCIPAL_AUTHENTICATION_CONTEXT = 
        (getQualifiedId("1.3.6.1.4.122316.1.1.3.3.1.0"));

    /** The Authentication context */
    public static String PASSWORD_AUTHENTICATION_CONTEXT = 
        (getQualifiedId("1.3.6.1.4.122316.1.1.3.3.2.0"));

    /** The ServletRequest context */
    public static String HTTPSERVLETREQUEST_CONTEXT = 
        (getQualifiedId("1.3.6.1.4.122316.1.1.3.20.1.0"));

    /** The ServletResponse context */
    public static String HTTPSERVLETRESPONSE_CONTEXT = 
        (getQualifiedId("1.3.6.1.4.122316.1.1.3.20.2.0"));


    static {
        // Static initializers run in textual order. All four context IDs above are therefore built
        // before this context file is loaded, once at class initialization.
        loadContextInfo(AUTHORITY, FILE);
    }


    /**
     * <p>Returns the fully qualified id from this registry's domain, the
     * specified localId, and from the globally unique authority.</p>
     *
     * @param localId the local ID
     * @return the corresponding fully qualified ID
     */
    public static String getQualifiedId(String localId) {
        // All constants in this class share the one DOMAIN and AUTHORITY below. A constant that
        // uses this must be declared after those fields, because they are non-final and null until
        // assigned.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
