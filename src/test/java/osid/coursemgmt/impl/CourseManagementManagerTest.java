/*
 * Checks a course management manager against rows that each setUp deletes and re-inserts with SQL,
 * then reads and changes groups, sections, assets and rosters through the manager's objects. setUp
 * loads the manager and a shared manager under one owner and configures the manager with the map
 * from configuration. It then resets the rows and fetches the section that most tests start from.
 * Small helpers turn iterators into sets of id strings or "student:status" strings, so the
 * assertions ignore order. The static configuration, sql and fails helpers are also imported by
 * the grading test, so changing them changes both suites.
 */
package osid.coursemgmt.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import osid.OsidException;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.coursemanagement.CanonicalCourseIterator;
import osid.coursemanagement.CourseGroup;
import osid.coursemanagement.CourseGroupIterator;
import osid.coursemanagement.CourseManagementManager;
import osid.coursemanagement.CourseOffering;
import osid.coursemanagement.CourseSection;
import osid.coursemanagement.CourseSectionIterator;
import osid.coursemanagement.EnrollmentRecord;
import osid.coursemanagement.EnrollmentRecordIterator;
import osid.shared.Id;
import osid.shared.IdIterator;
import osid.shared.SharedManager;
import osid.sql.Connection;
import osid.sql.SqlManager;

/**
 * Course management on a registrar's rows, put in with SQL, through the manager a host loads.
 */
public class CourseManagementManagerTest {

	/**
	 * Both the managers (through configuration) and the direct SQL in sql use this database, so
	 * rows seeded here are the rows the managers read.
	 */
	static final String URL = "jdbc:postgresql://localhost/osid_test?user=osid&password=osid";

	private CourseManagementManager manager;
	private SharedManager shared;
	private CourseSection section;
	/**
	 * The keywords of these two types match the two enrollment_status_type rows that setUp
	 * inserts, and the roster assertions compare statuses by those keywords.
	 */
	private osid.shared.Type enrolled = new osid.shared.Type("coursemanagement", "test", "enrolled") {};
	private osid.shared.Type waitlisted = new osid.shared.Type("coursemanagement", "test", "waitlisted") {};

	/** The settings a host gives the course management and grading managers. */
	public static HashMap configuration() {
		// A new map is built on each call, so a caller may change its copy without affecting other
		// tests.
		HashMap configuration = new HashMap();
		configuration.put("SQLMANAGERSID", "osid.sql.SqlManager");
		configuration.put("SQLMANAGERIMPL", "osid.sql.impl");
		configuration.put("SHAREDMANAGERSID", "osid.shared.SharedManager");
		configuration.put("SHAREDMANAGERIMPL", "osid.shared.impl");
		configuration.put("DATABASEURL", URL);
		return configuration;
	}

	/** Runs the statements on the test database. */
	public static void sql(OsidOwner owner, String[] statements) throws Exception {
		// Each call loads a fresh SqlManager for the given owner and runs the statements in array
		// order; a failing statement throws and the rest are not run.
		Connection connection = ((SqlManager) OsidLoader.getManager("osid.sql.SqlManager", "osid.sql.impl", owner)).getConnection(URL);
		for (int i = 0; i < statements.length; i++) {
			connection.executeUpdate(statements[i]);
		}
	}

	/**
	 * Lets a lambda throw checked exceptions, which Runnable does not allow.
	 */
	public interface Call {
		void run() throws Exception;
	}

	/**
	 * Passes only when the call throws an OsidException whose message equals the expected text
	 * exactly, trailing space included. If the call returns normally, fail raises an
	 * AssertionError, which this catch does not take, so the test fails. Any other exception type
	 * ends the test with an error.
	 */
	public static void fails(String message, Call call) throws Exception {
		try {
			call.run();
			fail("no exception");
		} catch (OsidException e) {
			assertEquals(message, e.getMessage());
		}
	}

	@Before
	public void setUp() throws Exception {
		OsidOwner owner = new OsidOwner();
		// updateConfiguration must come before any lookup, because the database URL reaches the
		// manager only through it.
		manager = (CourseManagementManager) OsidLoader.getManager("osid.coursemanagement.CourseManagementManager", "osid.coursemgmt.impl", owner);
		manager.updateConfiguration(configuration());
		shared = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", owner);
		// The deletes run first, so a rerun starts from the same rows. The type rows are never
		// deleted, so they use ON CONFLICT DO NOTHING, while the group, section and roster rows
		// rely on the deletes to avoid key clashes. The section rows end with type codes 101,
		// which the tests read back as "lecture" and "open". The roster row for test-other exists
		// so roster queries on test-section can be seen to leave it out.
		sql(owner, new String[] {
			"DELETE FROM course_group WHERE course_group_id = 'test-group'",
			"DELETE FROM course_group_course WHERE course_group_id = 'test-group'",
			"DELETE FROM section WHERE section_id LIKE 'test-%'",
			"DELETE FROM asset_section WHERE section_id = 'test-section'",
			"DELETE FROM section_roster WHERE section_id LIKE 'test-%'",
			"INSERT INTO course_group_type VALUES (101, 'coursemanagement', 'test', 'department', 'a department') ON CONFLICT DO NOTHING",
			"INSERT INTO section_type VALUES (101, 'coursemanagement', 'test', 'lecture', 'a lecture') ON CONFLICT DO NOTHING",
			"INSERT INTO section_status_type VALUES (101, 'coursemanagement', 'test', 'open', 'open') ON CONFLICT DO NOTHING",
			"INSERT INTO section_status_type VALUES (102, 'coursemanagement', 'test', 'closed', 'closed') ON CONFLICT DO NOTHING",
			"INSERT INTO enrollment_status_type VALUES (101, 'coursemanagement', 'test', 'enrolled') ON CONFLICT DO NOTHING",
			"INSERT INTO enrollment_status_type VALUES (102, 'coursemanagement', 'test', 'waitlisted') ON CONFLICT DO NOTHING",
			"INSERT INTO course_group VALUES ('test-group', 101)",
			"INSERT INTO section VALUES ('test-section', 'Mechanics', '8.01-L1', 'Lectures', 'Room 26-100', 'test-offering', 101, 101)",
			"INSERT INTO section VALUES ('test-other', 'Waves', '8.03-L1', 'Lectures', 'Room 10-250', 'test-later', 101, 101)",
			"INSERT INTO section_roster VALUES ('test-other', 'carol', 102)"});
		// This is fetched after the inserts, so the section exists when it is read.
		section = manager.getCourseSection(id("test-section"));
	}

	private Id id(String idString) throws Exception {
		return shared.getId(idString);
	}

	/**
	 * Collects id strings into a set, so the comparison does not depend on the order the manager
	 * lists courses in.
	 */
	private static Set courses(CanonicalCourseIterator courses) throws Exception {
		Set ids = new HashSet();
		while (courses.hasNext()) {
			ids.add(courses.next().getId().getIdString());
		}
		return ids;
	}

	/**
	 * Builds entries such as "bob:waitlisted" from the student's id string and the status keyword.
	 */
	private static Set roster(EnrollmentRecordIterator records) throws Exception {
		Set entries = new HashSet();
		while (records.hasNext()) {
			EnrollmentRecord record = records.next();
			entries.add(record.getStudent().getIdString() + ":" + record.getStatus().getKeyword());
		}
		return entries;
	}

	@Test
	public void courseGroupsHaveATypeAndCoursesAddedListedAndRemoved() throws Exception {
		CourseGroup group = manager.getCourseGroup(id("test-group"));
		assertEquals("department", group.getType().getKeyword());
		boolean listed = false;
		// Other groups may exist in the database, so the loop only checks that this group's Id
		// appears somewhere in the listing.
		for (CourseGroupIterator groups = manager.getCourseGroups(); groups.hasNext();) {
			listed |= groups.next().getId().isEqual(group.getId());
		}
		assertTrue(listed);
		group.addCourse(id("8.01"));
		group.addCourse(id("8.02"));
		assertEquals(Set.of("8.01", "8.02"), courses(group.getCourses()));
		group.removeCourse(id("8.01"));
		// The group is fetched again from the manager, so the removal is checked against what was
		// stored, not against the object that made the change.
		assertEquals(Set.of("8.02"), courses(manager.getCourseGroup(id("test-group")).getCourses()));
	}

	@Test
	public void sectionFieldsAreReadAndUpdated() throws Exception {
		assertEquals("Mechanics", section.getTitle());
		assertEquals("8.01-L1", section.getNumber());
		assertEquals("Lectures", section.getDescription());
		assertEquals("Room 26-100", section.getLocation());
		assertEquals("lecture", section.getSectionType().getKeyword());
		section.updateTitle("Newton's mechanics");
		section.updateNumber("8.01-L2");
		section.updateDescription("Lectures and recitations");
		section.updateLocation("Room 4-370");
		// A fresh read checks that all four updates were stored, not just held in the first
		// object.
		CourseSection read = manager.getCourseSection(id("test-section"));
		assertEquals("Newton's mechanics", read.getTitle());
		assertEquals("8.01-L2", read.getNumber());
		assertEquals("Lectures and recitations", read.getDescription());
		assertEquals("Room 4-370", read.getLocation());
	}

	@Test
	public void sectionStatusIsReadAndUpdated() throws Exception {
		assertEquals("open", section.getStatus().getKeyword());
		// The new Type's keyword matches the status row with code 102, so the update can resolve
		// it.
		section.updateStatus(new osid.shared.Type("coursemanagement", "test", "closed") {});
		assertEquals("closed", section.getStatus().getKeyword());
	}

	@Test
	public void aSectionHasItsParentOffering() throws Exception {
		CourseOffering offering = section.getCourseOffering();
		assertEquals("test-offering", offering.getId().getIdString());
		// Exactly one section is expected, because test-other belongs to a different offering.
		CourseSectionIterator sections = manager.getCourseOffering(offering.getId()).getCourseSections();
		assertEquals("test-section", sections.next().getId().getIdString());
		assertTrue(!sections.hasNext());
	}

	@Test
	public void assetsAreAddedListedAndRemoved() throws Exception {
		section.addAsset(id("syllabus"));
		section.addAsset(id("problem-set-1"));
		// asset_section is cleared for test-section in setUp, so after two adds and one remove
		// only the second asset may remain.
		section.removeAsset(id("syllabus"));
		IdIterator assets = section.getAssets();
		assertEquals("problem-set-1", assets.next().getIdString());
		assertTrue(!assets.hasNext());
	}

	@Test
	public void theRosterTakesChangesAndListsAllOrByStatus() throws Exception {
		section.addStudent(id("alice"), enrolled);
		section.addStudent(id("bob"), enrolled);
		section.changeStudent(id("bob"), waitlisted);
		assertEquals(Set.of("alice:enrolled", "bob:waitlisted"), roster(section.getRoster()));
		// Filtering by waitlisted returns only this section's record. The waitlisted row in
		// test-other must not appear.
		assertEquals(Set.of("bob:waitlisted"), roster(section.getRosterByType(waitlisted)));
		section.removeStudent(id("alice"));
		assertEquals(Set.of("bob:waitlisted"), roster(section.getRoster()));
	}

	@Test
	public void mistakesGiveTheCourseManagementException() throws Exception {
		// The expected messages end in a space, and fails compares them exactly.
		fails("Null argument ", () -> manager.getCourseSection(null));
		fails("Null argument ", () -> section.updateTitle(null));
		fails("Null argument ", () -> section.updateStatus(null));
		// Removing a course that was never added to the group is reported as an unknown Id.
		fails("Unknown Id ", () -> manager.getCourseGroup(id("test-group")).removeCourse(id("no-such-course")));
		fails("Unknown Id ", () -> section.changeStudent(id("no-such-student"), enrolled));
		fails("Unknown Id ", () -> section.removeStudent(id("no-such-student")));
		// "auditing" has no enrollment_status_type row, so adding a student with it is an unknown
		// Type.
		fails("Unknown Type ", () -> section.addStudent(id("alice"), new osid.shared.Type("coursemanagement", "test", "auditing") {}));
		// The lambda covers both the lookup and getTitle, so either call may raise the expected
		// exception.
		fails("Operation failed ", () -> manager.getCourseSection(id("no-such-section")).getTitle());
	}
}
