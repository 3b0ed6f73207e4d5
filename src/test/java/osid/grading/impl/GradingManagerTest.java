/*
 * Checks a grading manager against rows that each setUp deletes and re-inserts with SQL. It reuses
 * the configuration, sql and fails helpers of the course management test. setUp configures the
 * manager, resets the rows and fetches the gradable object that the tests read, update and query
 * grade records for.
 */
package osid.grading.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static osid.coursemgmt.impl.CourseManagementManagerTest.configuration;
import static osid.coursemgmt.impl.CourseManagementManagerTest.fails;
import static osid.coursemgmt.impl.CourseManagementManagerTest.sql;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

import osid.OsidLoader;
import osid.OsidOwner;
import osid.grading.GradableObject;
import osid.grading.GradableObjectIterator;
import osid.grading.GradeRecord;
import osid.grading.GradeRecordIterator;
import osid.grading.GradingManager;
import osid.shared.Id;
import osid.shared.SharedManager;

/**
 * Grading on a registrar's rows, put in with SQL, through the manager a host loads.
 */
public class GradingManagerTest {

	private GradingManager manager;
	private SharedManager shared;
	private GradableObject exam;

	@Before
	public void setUp() throws Exception {
		OsidOwner owner = new OsidOwner();
		manager = (GradingManager) OsidLoader.getManager("osid.grading.GradingManager", "osid.grading.impl", owner);
		// The grading manager takes the same configuration map, and with it the same database, as
		// the course management manager.
		manager.updateConfiguration(configuration());
		shared = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", owner);
		// The deletes come first so each run starts from the same rows, and the type rows use ON
		// CONFLICT DO NOTHING because they persist. Each grade record has its modified time set to
		// 0 and its type set to 101. The test-quiz row exists so that record queries for test-exam
		// can be seen to leave it out.
		sql(owner, new String[] {
			"DELETE FROM gradable_object WHERE gradable_object_id = 'test-exam'",
			"DELETE FROM grade_record WHERE gradable_object_id LIKE 'test-%'",
			"INSERT INTO grade_type VALUES (101, 'grading', 'test', 'letter', 'letter grades') ON CONFLICT DO NOTHING",
			"INSERT INTO scoring_definition_type VALUES (101, 'grading', 'test', 'points', 'points') ON CONFLICT DO NOTHING",
			"INSERT INTO grade_scale_type VALUES (101, 'grading', 'test', 'A-F', 'A to F') ON CONFLICT DO NOTHING",
			"INSERT INTO grade_record_type VALUES (101, 'grading', 'test', 'final', 'final grade') ON CONFLICT DO NOTHING",
			"INSERT INTO gradable_object VALUES ('test-exam', 'Midterm', 'First exam', 'test-section', 'test-paper', 101, 101, 101)",
			"INSERT INTO grade_record VALUES ('test-exam', 'alice', 'B', 'teacher', 0, 101)",
			"INSERT INTO grade_record VALUES ('test-exam', 'bob', 'A', 'anonymous', 0, 101)",
			"INSERT INTO grade_record VALUES ('test-quiz', 'carol', 'C', 'anonymous', 0, 101)"});
		exam = manager.getGradableObject(id("test-exam"));
	}

	private Id id(String idString) throws Exception {
		return shared.getId(idString);
	}

	@Test
	public void gradableObjectsAreReadAndUpdated() throws Exception {
		boolean listed = false;
		// Other gradable objects may exist, so the test only checks that the exam appears in the
		// listing.
		for (GradableObjectIterator all = manager.getGradableObjects(); all.hasNext();) {
			listed |= all.next().getId().isEqual(exam.getId());
		}
		assertTrue(listed);
		assertEquals("Midterm", exam.getDisplayName());
		assertEquals("First exam", exam.getDescription());
		exam.updateDisplayName("Midterm exam");
		exam.updateDescription("The exam of week 7");
		assertEquals("Midterm exam", exam.getDisplayName());
		assertEquals("The exam of week 7", exam.getDescription());
		assertEquals("test-section", exam.getCourseSection().getIdString());
		assertEquals("test-paper", exam.getExternalReference().getIdString());
		assertEquals("letter", exam.getGradeType().getKeyword());
		assertEquals("points", exam.getScoringDefinition().getKeyword());
		assertEquals("A-F", exam.getGradeScale().getKeyword());
	}

	@Test
	public void gradeRecordsAreReadAndUpdated() throws Exception {
		Set agents = new HashSet();
		// Only the two test-exam records may appear; the quiz record must be left out.
		for (GradeRecordIterator records = manager.getGradeRecords(exam.getId()); records.hasNext();) {
			agents.add(records.next().getAgent().getId().getIdString());
		}
		assertEquals(Set.of("alice", "bob"), agents);
		GradeRecord record = manager.getGradeRecord(exam.getId(), id("alice"));
		assertEquals("test-exam", record.getGradableObject().getIdString());
		assertEquals("B", record.getGradeValue());
		assertEquals("teacher", record.getModifiedBy().getId().getIdString());
		// The stored time of 0 is read back as 0 milliseconds.
		assertEquals(0, record.getModifiedDate().getTimeInMillis());
		assertEquals("final", record.getGradeRecordType().getKeyword());
		assertEquals("letter", record.getGradeType().getKeyword());
		// The clock is read before the update, so the new modified date must not be earlier than
		// this. After the update, the modifier is expected to be null.
		long before = System.currentTimeMillis();
		record.updateGradeValue("A-");
		assertEquals("A-", record.getGradeValue());
		assertNull(record.getModifiedBy());
		assertTrue(record.getModifiedDate().getTimeInMillis() >= before);
	}

	@Test
	public void mistakesGiveTheGradingException() throws Exception {
		// These messages have no trailing space, unlike the course management ones, and fails
		// compares them exactly.
		fails("Null argument", () -> manager.getGradableObject(null));
		fails("Null argument", () -> exam.updateDisplayName(null));
		fails("Null argument", () -> manager.getGradeRecord(exam.getId(), id("alice")).updateGradeValue(null));
		// The lambda covers the lookup of a student with no record and the update, so either call
		// may raise the expected exception.
		fails("Operation failed ", () -> manager.getGradeRecord(exam.getId(), id("no-such-student")).updateGradeValue("C"));
		// A 300-character grade value is refused with Operation failed.
		fails("Operation failed ", () -> manager.getGradeRecord(exam.getId(), id("alice")).updateGradeValue("B".repeat(300)));
		fails("Operation failed ", () -> manager.getGradableObject(id("no-such-object")).getDisplayName());
	}
}
