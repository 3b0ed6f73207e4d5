/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.grading;

import osid.shared.Id;
import osid.shared.Type;

/**
 * Something that can be graded.
 */
public interface GradableObject {

	Id getId() throws GradingException;
	String getDisplayName() throws GradingException;
	void updateDisplayName(String displayName) throws GradingException;
	String getDescription() throws GradingException;
	void updateDescription(String description) throws GradingException;
	Id getCourseSection() throws GradingException;
	Id getExternalReference() throws GradingException;
	Type getGradeType() throws GradingException;
	Type getScoringDefinition() throws GradingException;
	Type getGradeScale() throws GradingException;
}
