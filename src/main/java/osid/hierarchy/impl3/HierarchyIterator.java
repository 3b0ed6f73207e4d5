/*
 * Walks a list of Hierarchy objects once, through the list's own Iterator created at construction.
 */
package osid.hierarchy.impl3;

import java.util.ArrayList;
import java.util.Iterator;

import osid.hierarchy.HierarchyException;

/**
 *
 * A list based implementation of the osid.hierarchy.HierarchyIterator
 *
 */
public class HierarchyIterator implements osid.hierarchy.HierarchyIterator {
	private Iterator it = null;

	public HierarchyIterator(ArrayList list) throws HierarchyException {
		it = list.iterator();
	}

	public boolean hasNext() throws HierarchyException {
		return it.hasNext();
	}

	public osid.hierarchy.Hierarchy next() throws HierarchyException {
		// Past the end, the list iterator's NoSuchElementException propagates instead of a
		// HierarchyException, and elements that are not Hierarchy objects fail the cast.
		return (osid.hierarchy.Hierarchy) it.next();
	}

}
