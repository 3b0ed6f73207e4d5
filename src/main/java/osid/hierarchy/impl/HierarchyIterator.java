/*
 * Wraps an ArrayList's iterator so a list of hierarchies can be walked through the osid
 * HierarchyIterator interface.
 */
package osid.hierarchy.impl;

import java.util.ArrayList;
import java.util.Iterator;

import osid.hierarchy.HierarchyException;

public class HierarchyIterator
  implements osid.hierarchy.HierarchyIterator {
  private Iterator it = null;

  public HierarchyIterator(ArrayList list)
    throws
      HierarchyException {
    it = list.iterator();
  }

  public boolean hasNext()
    throws
      HierarchyException {

    return it.hasNext();
  }

  public osid.hierarchy.Hierarchy next()
    throws
      HierarchyException {

    // Each element must be an osid Hierarchy; any other object fails this cast with
    // ClassCastException.
    return (osid.hierarchy.Hierarchy) it.next();
  }
}
