package org.elsatra.registry.oid;

import org.elsatra.registry.OsidValueRegistry;

/**
 * <p>A file-based registry for value IDs specific to the OSIDs.</p>
 *
 **/
public class OsidValues 
    extends OsidValueRegistry {
    
    /** The OID domain */
    private static String DOMAIN = "oid";
    
    /** The OID authority */
    private static String AUTHORITY = "osid.org";

    /** The value file */
    private static String FILE = "OsidValue-OID.dat";

    /** The OID values */
    public static String ID_DOMAINOID_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.1.1.0"));
    /**
     * Like ID_DOMAINOID_VALUE above, these read DOMAIN and AUTHORITY as they are built. Static
     * fields are set in the order written, so those two must stay declared above every constant,
     * or the ids are built from null.
     */
    public static String OBJECT_TYPEAGENT_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.2.1.0"));
    public static String AGENT_TYPEPERSON_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.3.1.0"));
    public static String PERSON_ADDRESSTYPECAMPUS_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.4.1.0"));
    public static String PERSON_CONTACTTYPEPHONE_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.5.1.0"));
    public static String PERSON_CONTACTTYPEEMAIL_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.5.2.0"));
    public static String PERSON_CONTACTLOCATIONWORK_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.6.1.0"));
    public static String PERSON_CONTACTLOCATIONHOME_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.6.2.0"));
    public static String PERSON_CONTACTLOCATIONMOBILE_VALUE = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.5.6.3.0"));


    static {
        // Every value constant above is computed before this file is loaded.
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
        // Fixes this registry's domain and authority, so callers pass only the local id.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
