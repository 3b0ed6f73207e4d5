/*
 * Iterates a Vector of grade records in order with an index that only moves forward; next casts
 * each element to GradeRecord and throws GradingException after the last one.
 */
package osid.grading.impl;

import java.util.Vector;

import osid.grading.GradingException;

public class GradeRecordIterator
  implements osid.grading.GradeRecordIterator {

  Vector vector = new Vector();
  int i = 0;

  protected GradeRecordIterator (Vector vector)
    throws GradingException {
    this.vector = vector;
  }

  public boolean hasNext ()
    throws GradingException {
    return (i < vector.size());
  }

  public osid.grading.GradeRecord next ()
    throws GradingException {
    if (i < vector.size()) {
      return ((osid.grading.GradeRecord) vector.elementAt(i++));
    } else {
      throw new GradingException("Iterator has no more elements ");
    }
  }

}
