package osid.dr.impl;

import osid.shared.Type;

/** <p>Class DepartmentAssetType extends the abstract class Type.</p>
 * 
 * @see osid.shared.Type
 */
public class DepartmentAssetType extends Type
{
  /**
   * The constructor is protected, so only this package and subclasses create this type.
   */
  protected DepartmentAssetType ()
  {
    super ("DR_Asset","mit.edu","Department");
  }
}
