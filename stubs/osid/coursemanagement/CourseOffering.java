/* Stand-in for the outside OSID API (osid v1): written from this tree's callers. */
package osid.coursemanagement;

/**
 * An offering of a canonical course.
 */
public interface CourseOffering {
}
