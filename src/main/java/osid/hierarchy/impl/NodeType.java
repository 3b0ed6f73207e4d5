package osid.hierarchy.impl;

import osid.hierarchy.HierarchyException;
import osid.shared.Id;
import osid.shared.Type;

/** A NodeType is a specific Type of Node in a Hierarchy.  
*/
public class NodeType extends Type {
	
	private Id type_id = null;
	private String type_desc = null;
	private String type_name = null;
	
	public NodeType(Id id, String name, String desc) throws HierarchyException {
		// Every NodeType shares the same authority, domain and keyword, so instances are told
		// apart only by type_id.
		super("authorization","osid","nodetype","type of nodes in hierarchy");
		this.type_id = id;
		this.type_name = name;
		this.type_desc = desc;
	}
	
	/** Returns the Id of this NodeType. 
	*/
	public Id getId() throws HierarchyException {
		return this.type_id;
	}
	
	/** Sets the Id of this NodeType. 
	*/
	public void setId(Id id) throws HierarchyException {
		// Setters change only this object; nothing is written to the nodeType table.
		this.type_id = id;
	}
	
	/** Gets the name of this NodeType. 
	*/
	public String getDisplayName() throws HierarchyException {
		return this.type_name;
	}
	/** Updates the name of this NodeType. 
	*/
	public void updateDisplayName(String name) throws HierarchyException {
		type_name = name;
	}
	
	/** Gets the description of this NodeType. 
	*/
	public String getDesc() throws HierarchyException {
		return this.type_desc;
	}
	
	/** Sets the description of this NodeType. 
	*/
	public void setDesc(String desc) throws HierarchyException {
		this.type_desc = desc;
	}
}
