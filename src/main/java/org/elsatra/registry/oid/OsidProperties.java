/*
 * Holds the OSID property identifiers as public static strings, each built once during class
 * initialization by passing a dotted local id to the one-argument getQualifiedId, which adds the
 * fixed "oid" domain and "osid.org" authority. Java runs static initializers in textual order, so
 * DOMAIN, AUTHORITY and FILE already hold their strings when the first constant is computed. The
 * static block that calls loadPropertyInfo with the authority and file name runs only after every
 * constant is assigned. Callers read the constants directly, and touching any one of them triggers
 * this whole initialization once.
 */
package org.elsatra.registry.oid;

import org.elsatra.registry.OsidPropertyRegistry;

/**
 * <p>A file-based registry for property IDs specific to the OSIDs.</p>
 *
 **/
public class OsidProperties 
    extends OsidPropertyRegistry {
    
    /** The OID domain */
    private static String DOMAIN = "oid";
    
    /** The OID authority */
    private static String AUTHORITY = "osid.org";

    /** The property file */
    private static String FILE = "OsidProperty-OID.dat";

    /** The OID propertys */
    public static String OBJECT_ID_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.1.0"));
    /**
     * Like OBJECT_ID_PROPERTY above, each constant from here on is assigned in declaration order,
     * and each call reads DOMAIN and AUTHORITY through getQualifiedId below; moving those fields
     * beneath the constants would make the calls see null.
     */
    public static String OBJECT_IDDOMAIN_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.2.0"));
    /**
     * The object constants, from OBJECT_ID_PROPERTY to OBJECT_TYPE_PROPERTY, differ only in the
     * component before the final 0, which counts up by one per constant (1, 2, then 3 here).
     */
    public static String OBJECT_IDDOMAINLABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.3.0"));
    public static String OBJECT_IDAUTHORITY_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.4.0"));
    public static String OBJECT_IDAUTHORITYNAME_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.5.0"));
    public static String OBJECT_IDAUTHORITYLABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.6.0"));
    public static String OBJECT_IDAUTHORITYCONTACT_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.7.0"));
    public static String OBJECT_IDAUTHORITYURL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.8.0"));
    /**
     * OBJECT_TYPE_PROPERTY ends the object group with 9 in that position; two constants given the
     * same local id string would pass getQualifiedId identical arguments.
     */
    public static String OBJECT_TYPE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.1.9.0"));
    /**
     * The agent constants carry one more dotted component than the object ones: the
     * third-from-last component groups them (1 for this type pair through 7 for the student
     * group), and the next one counts up within the group.
     */
    public static String AGENT_TYPE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.1.1.0"));
    public static String AGENT_TYPELABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.1.2.0"));
    /**
     * The name group uses 2 as its group component, with members numbered 1 to 6.
     */
    public static String AGENT_NAMEFULL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.2.1.0"));
    public static String AGENT_NAMEGIVEN_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.2.2.0"));
    public static String AGENT_NAMEMIDDLE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.2.3.0"));
    public static String AGENT_NAMEFAMILY_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.2.4.0"));
    public static String AGENT_NAMEINITIALS_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.2.5.0"));
    public static String AGENT_NAMEAPPELLATIVE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.2.6.0"));
    /**
     * The principal group uses 3, with members numbered 1 to 4.
     */
    public static String AGENT_PRINCIPALINDEX_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.3.1.0"));
    public static String AGENT_PRINCIPALNAME_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.3.2.0"));
    public static String AGENT_PRINCIPALDESCRIPTION_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.3.3.0"));
    public static String AGENT_PRINCIPALISACTIVE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.3.4.0"));
    /**
     * The address group uses 4, with members numbered 1 to 9 down to
     * AGENT_ADDRESSGALAXYNAME_PROPERTY.
     */
    public static String AGENT_ADDRESSINDEX_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.1.0"));
    public static String AGENT_ADDRESSTYPE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.2.0"));
    public static String AGENT_ADDRESSTYPELABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.3.0"));
    public static String AGENT_ADDRESSADVERTISE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.4.0"));
    public static String AGENT_ADDRESSMAILSTOPDIST_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.5.0"));
    public static String AGENT_ADDRESSMAILSTOPLABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.6.0"));
    public static String AGENT_ADDRESSMAILSTOP_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.7.0"));
    public static String AGENT_ADDRESSPLANETNAME_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.8.0"));
    public static String AGENT_ADDRESSGALAXYNAME_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.4.9.0"));
    /**
     * The contact group uses 5, with members numbered 1 to 7.
     */
    public static String AGENT_CONTACTINDEX_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.5.1.0"));
    public static String AGENT_CONTACTTYPE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.5.2.0"));
    public static String AGENT_CONTACTTYPELABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.5.3.0"));
    public static String AGENT_CONTACTLOCATION_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.5.4.0"));
    public static String AGENT_CONTACTLOCATIONLABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.5.5.0"));
    public static String AGENT_CONTACTADVERTISE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.5.6.0"));
    public static String AGENT_CONTACTADDRESS_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.5.7.0"));
    /**
     * The employee group uses 6, with members numbered 1 to 5.
     */
    public static String AGENT_EMPLOYEEPREFERREDTITLE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.6.1.0"));
    public static String AGENT_EMPLOYEEID_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.6.2.0"));
    public static String AGENT_EMPLOYEEAPPTINDEX_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.6.3.0"));
    public static String AGENT_EMPLOYEEAPPTDEPTNAME_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.6.4.0"));
    public static String AGENT_EMPLOYEEAPPTDEPTCODE_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.6.5.0"));
    /**
     * The student group uses 7, with members numbered 1 to 6.
     */
    public static String AGENT_STUDENTID_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.7.1.0"));
    public static String AGENT_STUDENTYEAR_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.7.2.0"));
    public static String AGENT_STUDENTCOURSEINDEX_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.7.3.0"));
    public static String AGENT_STUDENTCOURSENAME_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.7.4.0"));
    public static String AGENT_STUDENTCOURSELABEL_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.7.5.0"));
    /**
     * This is the last constant, so it is set just before the static block runs loadPropertyInfo;
     * a constant declared after that block would be assigned only after the load.
     */
    public static String AGENT_STUDENTCOURSEDEPTNAME_PROPERTY = 
        (getQualifiedId("1.3.6.1.4.1.22316.1.1.4.5.7.6.0"));


    static {
        // Every property constant above is computed before this file is loaded.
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
        // Resolves to the three-argument form from a superclass, because this class declares only
        // the one-argument overload; OsidValues passes the same "oid" and "osid.org" pair, so both
        // registries qualify local ids the same way.
        return getQualifiedId(DOMAIN, localId, AUTHORITY);
    }
}
