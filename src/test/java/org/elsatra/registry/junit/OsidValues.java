package org.elsatra.registry.junit;

import org.elsatra.registry.OsidValueRegistry;

/**
 * <p>A file-based registry for value IDs specific to the JUnit tests.</p>
 *
 **/
public class OsidValues 
    extends OsidValueRegistry {
    

    /** The JUnit test domain */
    private static String DOMAIN = "hello";
    
    /** The JUnit test authority */
    private static String AUTHORITY = "junit.osid.org";

    /** The value file */
    private static String FILE = "OsidValue-Junit.dat";

    /** The JUnit value */
    public final static String JUNIT_VALUE = 
        (getQualifiedId("hello value"));


    static {
        // JUNIT_VALUE is initialized before this block because static initializers run in textual
        // order. The value file is loaded only afterwards.
        loadValueInfo(AUTHORITY, FILE);
    }


    /**
     * <p>Returns the fully qualified id from this registry's domain, the
     * specified localId, and from the globally unique authority.</p>
     *
     * @param localId the local ID
     * @return the corresponding fully qualified ID
     */
    public static String getQualifiedId(String localId) {
        // DOMAIN and AUTHORITY are ordinary statics, so any constant declared above them would
        // call this with nulls.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
