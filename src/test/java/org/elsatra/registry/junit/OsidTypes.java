package org.elsatra.registry.junit;

import org.elsatra.registry.OsidTypeRegistry;

/**
 * <p>A file-based registry for type IDs specific to the JUnit tests.</p>
 *
 **/
public class OsidTypes 
    extends OsidTypeRegistry {
    
    /** The JUnit test domain */
    private static String DOMAIN = "hello";
    
    /** The JUnit test authority */
    private static String AUTHORITY = "junit.osid.org";

    /** The type file */
    private static String FILE = "OsidType-Junit.dat";

    /** The JUnit type */
    public static String JUNIT_TYPE = 
        (getQualifiedId("hello type"));


    static {
        // Static initializers run top to bottom, so JUNIT_TYPE already holds its qualified ID when
        // this type file is read.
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
        // This uses this class's DOMAIN and AUTHORITY, which stay null until their own
        // declarations run. Keep them above every constant built with this method.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
