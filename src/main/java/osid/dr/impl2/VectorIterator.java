package osid.dr.impl2;

import java.util.Vector;

import osid.dr.DigitalRepositoryException;

/*
* VectorIterator
* 
* The walk over a Vector that the asset, structure, part, record and field iterators share.
*/
class VectorIterator
{
    private Vector      vector = new Vector();
    /**
     * This is the index of the next element. It only grows, so each iterator can be walked once.
     */
    private int         i = 0;


    /**
     * Keeps the caller's Vector without copying it.
     */
    VectorIterator (Vector vector)
    throws DigitalRepositoryException
    {
        this.vector = vector;
    }


    public boolean hasNext ()
    throws DigitalRepositoryException
    {
        return i < vector.size();
    }


    Object              nextElement ()
    throws DigitalRepositoryException
    {
        // Past the end this throws the repository exception, not NoSuchElementException.
        if (i >= vector.size())
        {
            throw new DigitalRepositoryException("Iterator has no more elements ");
        }

        return vector.elementAt(i++);
    }
}
