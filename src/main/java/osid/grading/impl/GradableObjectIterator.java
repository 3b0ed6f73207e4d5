/*
 * Hands out the elements of a Vector of gradable objects in order with one forward-only cursor;
 * hasNext compares it with the size, and next throws GradingException past the end.
 */
package osid.grading.impl;

import java.util.Vector;

import osid.grading.GradingException;

public class GradableObjectIterator
  implements osid.grading.GradableObjectIterator {

  Vector vector = new Vector();
  int i = 0;

  protected GradableObjectIterator (Vector vector)
    throws GradingException {
    // Keeps the caller's Vector reference, so later changes to that Vector are visible through the
    // iterator.
    this.vector = vector;
  }

  public boolean hasNext ()
    throws GradingException {
    return (i < vector.size());
  }

  public osid.grading.GradableObject next ()
    throws GradingException {
    if (i < vector.size()) {
      return ((osid.grading.GradableObject) vector.elementAt(i++));
    } else {
      throw new GradingException("Iterator has no more elements ");
    }
  }

}
