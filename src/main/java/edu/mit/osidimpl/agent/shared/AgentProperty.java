/*
 * Holds, in public static final fields, the PropertyElement and ValueElement objects that
 * OsidPropertyRegistry and OsidValueRegistry return for the same-named keys of OsidProperties and
 * OsidValues, so agent code reads them as plain fields instead of calling the registries. The
 * fields are set in the order written, during class initialization; none of them is a compile-time
 * constant, so the first read of any one of them runs every lookup in the class.
 */
package edu.mit.osidimpl.agent.shared;

import org.elsatra.registry.OsidPropertyRegistry;
import org.elsatra.registry.OsidValueRegistry;
import org.elsatra.registry.PropertyElement;
import org.elsatra.registry.ValueElement;
import org.elsatra.registry.oid.OsidProperties;
import org.elsatra.registry.oid.OsidValues;

/**
 * The agent properties and their values, looked up once, when the class is first loaded. A
 * property that repeats (contacts, appointments...) is keyed by its makeInstanceId(n).
 */
public class AgentProperty 
{
    /**
     * If this or any later registry call throws, initialization of the class fails with
     * ExceptionInInitializerError, and every later use of AgentProperty in the same class loader
     * throws NoClassDefFoundError, so one bad lookup disables every field.
     */
    public static final PropertyElement OBJECT_ID_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_ID_PROPERTY);
    /**
     * Each field and its key share one name; a key renamed or removed in OsidProperties stops this
     * line from compiling, which keeps the two lists in step.
     */
    public static final PropertyElement OBJECT_IDDOMAIN_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_IDDOMAIN_PROPERTY);
    public static final PropertyElement OBJECT_IDDOMAINLABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_IDDOMAINLABEL_PROPERTY);
    /**
     * The OBJECT_IDAUTHORITY fields, from here through OBJECT_IDAUTHORITYURL_PROPERTY, are five
     * separate lookups; the shared prefix links them only by name, and no field here is derived
     * from another.
     */
    public static final PropertyElement OBJECT_IDAUTHORITY_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_IDAUTHORITY_PROPERTY);
    public static final PropertyElement OBJECT_IDAUTHORITYNAME_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_IDAUTHORITYNAME_PROPERTY);
    public static final PropertyElement OBJECT_IDAUTHORITYLABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_IDAUTHORITYLABEL_PROPERTY);
    public static final PropertyElement OBJECT_IDAUTHORITYCONTACT_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_IDAUTHORITYCONTACT_PROPERTY);
    public static final PropertyElement OBJECT_IDAUTHORITYURL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_IDAUTHORITYURL_PROPERTY);
    public static final PropertyElement OBJECT_TYPE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.OBJECT_TYPE_PROPERTY);
    /**
     * A new property needs its key in OsidProperties and one line here in the same pattern; where
     * it sits within its prefix group changes nothing, because no initializer reads another field.
     */
    public static final PropertyElement AGENT_TYPE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_TYPE_PROPERTY);
    public static final PropertyElement AGENT_TYPELABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_TYPELABEL_PROPERTY);
    /**
     * The AGENT_NAME fields, from full through appellative, are six independent lookups; nothing
     * in this class builds one of them from the others.
     */
    public static final PropertyElement AGENT_NAMEFULL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_NAMEFULL_PROPERTY);
    public static final PropertyElement AGENT_NAMEGIVEN_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_NAMEGIVEN_PROPERTY);
    public static final PropertyElement AGENT_NAMEMIDDLE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_NAMEMIDDLE_PROPERTY);
    public static final PropertyElement AGENT_NAMEFAMILY_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_NAMEFAMILY_PROPERTY);
    public static final PropertyElement AGENT_NAMEINITIALS_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_NAMEINITIALS_PROPERTY);
    public static final PropertyElement AGENT_NAMEAPPELLATIVE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_NAMEAPPELLATIVE_PROPERTY);
    /**
     * The first of the INDEX fields: each run that shares a prefix (PRINCIPAL, ADDRESS, CONTACT,
     * EMPLOYEEAPPT, STUDENTCOURSE) starts with one, and it is resolved like any other property,
     * with no special handling.
     */
    public static final PropertyElement AGENT_PRINCIPALINDEX_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_PRINCIPALINDEX_PROPERTY);
    public static final PropertyElement AGENT_PRINCIPALNAME_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_PRINCIPALNAME_PROPERTY);
    public static final PropertyElement AGENT_PRINCIPALDESCRIPTION_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_PRINCIPALDESCRIPTION_PROPERTY);
    public static final PropertyElement AGENT_PRINCIPALISACTIVE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_PRINCIPALISACTIVE_PROPERTY);
    /**
     * The ADDRESS run covers nine fields, from this index field through
     * AGENT_ADDRESSGALAXYNAME_PROPERTY; only the key in OsidProperties decides which element each
     * one gets.
     */
    public static final PropertyElement AGENT_ADDRESSINDEX_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSINDEX_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSTYPE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSTYPE_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSTYPELABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSTYPELABEL_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSADVERTISE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSADVERTISE_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSMAILSTOPDIST_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSMAILSTOPDIST_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSMAILSTOPLABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSMAILSTOPLABEL_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSMAILSTOP_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSMAILSTOP_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSPLANETNAME_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSPLANETNAME_PROPERTY);
    public static final PropertyElement AGENT_ADDRESSGALAXYNAME_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_ADDRESSGALAXYNAME_PROPERTY);
    /**
     * The CONTACT run, from the index field through AGENT_CONTACTADDRESS_PROPERTY, has seven
     * lookups; its TYPE and LOCATION fields pair with the PERSON_CONTACTTYPE and
     * PERSON_CONTACTLOCATION value fields below only by name.
     */
    public static final PropertyElement AGENT_CONTACTINDEX_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_CONTACTINDEX_PROPERTY);
    public static final PropertyElement AGENT_CONTACTTYPE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_CONTACTTYPE_PROPERTY);
    public static final PropertyElement AGENT_CONTACTTYPELABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_CONTACTTYPELABEL_PROPERTY);
    public static final PropertyElement AGENT_CONTACTLOCATION_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_CONTACTLOCATION_PROPERTY);
    public static final PropertyElement AGENT_CONTACTLOCATIONLABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_CONTACTLOCATIONLABEL_PROPERTY);
    public static final PropertyElement AGENT_CONTACTADVERTISE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_CONTACTADVERTISE_PROPERTY);
    public static final PropertyElement AGENT_CONTACTADDRESS_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_CONTACTADDRESS_PROPERTY);
    /**
     * The preferred title and id fields stand before the EMPLOYEEAPPT run and have no INDEX field
     * of their own.
     */
    public static final PropertyElement AGENT_EMPLOYEEPREFERREDTITLE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_EMPLOYEEPREFERREDTITLE_PROPERTY);
    public static final PropertyElement AGENT_EMPLOYEEID_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_EMPLOYEEID_PROPERTY);
    public static final PropertyElement AGENT_EMPLOYEEAPPTINDEX_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_EMPLOYEEAPPTINDEX_PROPERTY);
    public static final PropertyElement AGENT_EMPLOYEEAPPTDEPTNAME_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_EMPLOYEEAPPTDEPTNAME_PROPERTY);
    public static final PropertyElement AGENT_EMPLOYEEAPPTDEPTCODE_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_EMPLOYEEAPPTDEPTCODE_PROPERTY);
    /**
     * The student id and year come before the STUDENTCOURSE run, which is an index field followed
     * by three more, ending with the department name below.
     */
    public static final PropertyElement AGENT_STUDENTID_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_STUDENTID_PROPERTY);
    public static final PropertyElement AGENT_STUDENTYEAR_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_STUDENTYEAR_PROPERTY);
    public static final PropertyElement AGENT_STUDENTCOURSEINDEX_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_STUDENTCOURSEINDEX_PROPERTY);
    public static final PropertyElement AGENT_STUDENTCOURSENAME_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_STUDENTCOURSENAME_PROPERTY);
    public static final PropertyElement AGENT_STUDENTCOURSELABEL_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_STUDENTCOURSELABEL_PROPERTY);
    /**
     * The last property lookup; initializers run top to bottom, so every PropertyElement field is
     * set before the first ValueElement field.
     */
    public static final PropertyElement AGENT_STUDENTCOURSEDEPTNAME_PROPERTY = 
	OsidPropertyRegistry.getPropertyElement(OsidProperties.AGENT_STUDENTCOURSEDEPTNAME_PROPERTY);

    /**
     * Value elements come from OsidValueRegistry.getValueElement with keys from OsidValues, a
     * separate registry from the property one; a failure here still fails initialization of the
     * whole class, property fields included.
     */
    public static final ValueElement ID_DOMAINOID_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.ID_DOMAINOID_VALUE);
    public static final ValueElement OBJECT_TYPEAGENT_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.OBJECT_TYPEAGENT_VALUE);
    /**
     * AGENT_TYPEPERSON_VALUE and the PERSON_ fields after it form one naming group; each one is
     * still a separate lookup, and a new value needs both a key in OsidValues and a line here.
     */
    public static final ValueElement AGENT_TYPEPERSON_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.AGENT_TYPEPERSON_VALUE);
    public static final ValueElement PERSON_ADDRESSTYPECAMPUS_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.PERSON_ADDRESSTYPECAMPUS_VALUE);
    public static final ValueElement PERSON_CONTACTTYPEPHONE_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.PERSON_CONTACTTYPEPHONE_VALUE);
    public static final ValueElement PERSON_CONTACTTYPEEMAIL_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.PERSON_CONTACTTYPEEMAIL_VALUE);
    public static final ValueElement PERSON_CONTACTLOCATIONWORK_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.PERSON_CONTACTLOCATIONWORK_VALUE);
    public static final ValueElement PERSON_CONTACTLOCATIONHOME_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.PERSON_CONTACTLOCATIONHOME_VALUE);
    /**
     * The last initializer; once it returns, class initialization is complete, and the Java memory
     * model lets every thread read these final fields without further locking.
     */
    public static final ValueElement PERSON_CONTACTLOCATIONMOBILE_VALUE = 
	OsidValueRegistry.getValueElement(OsidValues.PERSON_CONTACTLOCATIONMOBILE_VALUE);
}
