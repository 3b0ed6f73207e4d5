package osid.hierarchy.impl;

import osid.hierarchy.HierarchyException;
import osid.shared.Id;

/** A TraversalInfo is a placeholder for information about a node in a Hierarchy. 
*/
public class TraversalInfo implements osid.hierarchy.TraversalInfo {
	
	private Id id = null;
	private String name = null;
	private int level = 0;
	
	/**
	 * With this constructor the id and name stay null and the level stays 0.
	 */
	public TraversalInfo() throws HierarchyException {
	}
	/**
	 * The values are fixed at construction; this class has no setters.
	 */
	public TraversalInfo(Id id, String name, int level) throws HierarchyException {
		this.id = id;
		this.name = name;
		this.level = level;
	}
	
	/** Gets the Id of the Node represented by this TraversalInfo. 
	*/
	public Id getNodeId() throws HierarchyException {
		return this.id;
	}
	
	/** Gets the name of the Node represented by this TraversalInfo. 
	*/
	public String getDisplayName() throws HierarchyException {
		return this.name;
	}
	
	/** Gets the level this Node is in the Hierarchy during the traversal. 
	*/
	public int getLevel() throws HierarchyException {
		return this.level;
	}
}
