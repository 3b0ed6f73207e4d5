/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.grading;

import java.io.Serializable;
import java.util.Calendar;

import osid.shared.Agent;
import osid.shared.Id;
import osid.shared.Type;

/**
 * The grade of an agent for a gradable object.
 */
public interface GradeRecord {

	Id getGradableObject() throws GradingException;
	Agent getAgent() throws GradingException;
	Serializable getGradeValue() throws GradingException;
	void updateGradeValue(Serializable value) throws GradingException;
	Agent getModifiedBy() throws GradingException;
	Calendar getModifiedDate() throws GradingException;
	Type getGradeRecordType() throws GradingException;
	Type getGradeType() throws GradingException;
}
