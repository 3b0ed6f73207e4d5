/*
 * A NodeType built from an id, display name and description, passed through unchanged.
 */
package osid.authorization.impl2;

import osid.OsidException;
import osid.hierarchy.impl.NodeType;
import osid.shared.Id;

public class QualifierType
	extends NodeType {


	public QualifierType(Id id, String displayName, String description) 
	throws OsidException {

		super(id, displayName, description);
	}


}
