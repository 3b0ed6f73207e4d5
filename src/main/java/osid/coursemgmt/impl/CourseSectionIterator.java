package osid.coursemgmt.impl;

import java.util.Vector;

import osid.coursemanagement.CourseManagementException;

/**
 * Walks the given Vector in order, one element per next call. The Vector itself is kept rather
 * than copied, so later changes to it show through.
 */
public class CourseSectionIterator implements osid.coursemanagement.CourseSectionIterator {

    Vector vector = new Vector();
    int index = 0;

    protected CourseSectionIterator(Vector vector)
        throws CourseManagementException {

        // A null Vector is kept as given; hasNext and next then throw NullPointerException.
        this.vector = vector;
    }

    /**
     * Are there more objects in the collection?
     *
     * @return <code> true </code> if the next() method will succeed.
     */

    public boolean hasNext()
        throws CourseManagementException {

        return index < vector.size();
    }

    /**
     * Gets the next element in this collection.
     *
     * @return a <code>CourseSection</code>
     * @throws CourseManagementException if there are no more elements
     */

    public osid.coursemanagement.CourseSection next()
        throws CourseManagementException {

        // Past the end this throws instead of returning null.
        if (index < vector.size()) {
            // Post-increment returns the element at the current index and then moves past it; the
            // index never goes back.
            return (osid.coursemanagement.CourseSection) vector.elementAt(index++);
        }
        throw new CourseManagementException("Iterator has no more elements ");
    }
}
