package osid.coursemgmt.impl;

import java.util.Vector;

import osid.coursemanagement.CourseManagementException;

/**
 * Walks the given Vector in order, one element per next call. The Vector itself is kept rather
 * than copied, so later changes to it show through.
 */
public class EnrollmentRecordIterator implements osid.coursemanagement.EnrollmentRecordIterator {

    Vector vector = new Vector();
    int index = 0;

    protected EnrollmentRecordIterator(Vector vector)
        throws CourseManagementException {

        // Kept as given, even null; a null Vector makes hasNext and next throw
        // NullPointerException.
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
     * @return an <code>EnrollmentRecord</code>
     * @throws CourseManagementException if there are no more elements
     */

    public osid.coursemanagement.EnrollmentRecord next()
        throws CourseManagementException {

        // Past the end this throws instead of returning null.
        if (index < vector.size()) {
            // Post-increment returns the element at index, then advances. An element that is not
            // an EnrollmentRecord throws ClassCastException.
            return (osid.coursemanagement.EnrollmentRecord) vector.elementAt(index++);
        }
        throw new CourseManagementException("Iterator has no more elements ");
    }
}
