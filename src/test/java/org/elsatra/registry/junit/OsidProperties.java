package org.elsatra.registry.junit;

import org.elsatra.registry.OsidPropertyRegistry;

/**
 * <p>A file-based registry for property IDs specific to the JUnit tests.</p>
 *
 **/
public class OsidProperties 
    extends OsidPropertyRegistry {
    

    /** The JUnit test domain */
    private static String DOMAIN = "random";
    
    /** The JUnit test authority */
    private static String AUTHORITY = "junit.osid.org";

    /** The property file */
    private static String FILE = "OsidProperty-Junit.dat";

    /** The JUnit property */
    public final static String JUNIT_PROPERTY = 
        (getQualifiedId("hello property"));


    static {
        // This runs after JUNIT_PROPERTY is initialized, because static initializers run in
        // textual order. JUNIT_PROPERTY's ID is therefore built before the property file is
        // loaded.
        loadPropertyInfo(AUTHORITY, FILE);
    }


    /**
     * <p>Returns the fully qualified id from this registry's domain, the
     * specified localId, and from the globally unique authority.</p>
     *
     * @param localId the local ID
     * @return the corresponding fully qualified ID
     */
    public static String getQualifiedId(String localId) {
        // DOMAIN and AUTHORITY are non-final statics, so they must be declared above any constant
        // that calls this, or they are still null.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
