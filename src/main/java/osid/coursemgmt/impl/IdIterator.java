package osid.coursemgmt.impl;

import java.util.Vector;

import osid.shared.SharedException;

/**
 * Walks the given Vector in order, one element per next call. The Vector itself is kept rather
 * than copied, so later changes to it show through.
 */
public class IdIterator implements osid.shared.IdIterator {

    Vector vector = new Vector();
    int index = 0;

    protected IdIterator(Vector vector) {

        // A null Vector is accepted here and makes hasNext and next throw NullPointerException.
        this.vector = vector;
    }

    /**
     * Are there more objects in the collection?
     *
     * @return <code> true </code> if the next() method will succeed.
     */

    public boolean hasNext()
        throws SharedException {

        return index < vector.size();
    }

    /**
     * Gets the next element in this collection.
     *
     * @return an <code>Id</code>
     * @throws SharedException if there are no more elements
     */

    public osid.shared.Id next()
        throws SharedException {

        // Past the end this throws instead of returning null.
        if (index < vector.size()) {
            // Returns the element at index and advances. The index is never reset, so the iterator
            // can be used only once.
            return (osid.shared.Id) vector.elementAt(index++);
        }
        throw new SharedException("Iterator has no more elements ");
    }
}
