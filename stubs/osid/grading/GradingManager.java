/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.grading;

import osid.OsidManager;
import osid.shared.Id;

/**
 * The grading OSID: gradable objects and the grade records of agents for them.
 */
public interface GradingManager
	extends OsidManager {

	GradableObject getGradableObject(Id gradableObjectId) throws GradingException;
	GradableObjectIterator getGradableObjects() throws GradingException;
	GradeRecord getGradeRecord(Id gradableObjectId, Id agentId) throws GradingException;
	GradeRecordIterator getGradeRecords(Id gradableObjectId) throws GradingException;
}
