/*
 * Holds the id, display name and level of one node exactly as passed to the constructor; nothing
 * is validated or changed later, so the getters return those values, null included.
 */
package osid.hierarchy.impl2;

import osid.hierarchy.HierarchyException;
import osid.shared.Id;

/**
 *
 * A simple implementation of the osid.hierarchy.TraversalInfo
 *
 */
public class TraversalInfo implements osid.hierarchy.TraversalInfo {

	private Id nodeId = null;
	private String displayName= null;
	private int level = 0;
	
	public TraversalInfo(Id nodeId, String displayName, int level) throws HierarchyException {

		this.nodeId = nodeId;
		this.displayName = displayName;
		this.level = level;
	
	}
	
    public Id getNodeId() throws HierarchyException {
		return nodeId;
	}

    public String getDisplayName() throws HierarchyException {
		return displayName;
	}

    public int getLevel() throws HierarchyException {
		return level;
	}

}
