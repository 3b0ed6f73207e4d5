/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

import java.io.Serializable;

import osid.scheduling.ScheduleItem;
import osid.scheduling.ScheduleItemIterator;
import osid.shared.Id;
import osid.shared.IdIterator;
import osid.shared.Type;

/**
 * A section of a course offering, with its roster, schedule and assets.
 */
public interface CourseSection {

	String getTitle() throws CourseManagementException;
	void updateTitle(String title) throws CourseManagementException;
	String getNumber() throws CourseManagementException;
	void updateNumber(String number) throws CourseManagementException;
	String getDescription() throws CourseManagementException;
	void updateDescription(String description) throws CourseManagementException;
	Id getId() throws CourseManagementException;
	Type getSectionType() throws CourseManagementException;
	CourseOffering getCourseOffering() throws CourseManagementException;
	void addAsset(Id assetId) throws CourseManagementException;
	void removeAsset(Id assetId) throws CourseManagementException;
	IdIterator getAssets() throws CourseManagementException;
	ScheduleItemIterator getSchedule() throws CourseManagementException;
	void updateSchedule(ScheduleItem[] scheduleItems) throws CourseManagementException;
	Serializable getLocation() throws CourseManagementException;
	void updateLocation(Serializable location) throws CourseManagementException;
	void addStudent(Id studentId, Type enrollmentStatusType) throws CourseManagementException;
	void changeStudent(Id studentId, Type enrollmentStatusType) throws CourseManagementException;
	void removeStudent(Id studentId) throws CourseManagementException;
	EnrollmentRecordIterator getRoster() throws CourseManagementException;
	EnrollmentRecordIterator getRosterByType(Type enrollmentStatusType) throws CourseManagementException;
	Type getStatus() throws CourseManagementException;
	void updateStatus(Type statusType) throws CourseManagementException;
}
