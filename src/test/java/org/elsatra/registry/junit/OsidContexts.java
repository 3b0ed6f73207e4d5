package org.elsatra.registry.junit;

import org.elsatra.registry.OsidContextRegistry;

/**
 * <p>A file-based registry for context IDs specific to the JUnit tests.</p>
 *
 **/
public class OsidContexts
    extends OsidContextRegistry {
    

    /** The JUnit test domain */
    static String DOMAIN = "hello";
    
    /** The JUnit test authority */
    static String AUTHORITY = "junit.osid.org";

    /** The context file */
    static String FILE = "OsidContext-Junit.dat";

    /** The JUnit context */
    public static String JUNIT_CONTEXT = 
        (getQualifiedId("hello context"));


    static {
        // Static initializers run in textual order, so JUNIT_CONTEXT is computed before this
        // context file is loaded. Each load happens once, when the class is initialized.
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
        // DOMAIN and AUTHORITY are not final, so a constant declared above them would pass nulls
        // here.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
