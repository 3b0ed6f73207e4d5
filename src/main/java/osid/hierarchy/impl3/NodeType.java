package osid.hierarchy.impl3;

import osid.shared.Id;
import osid.shared.Type;

public class NodeType extends Type {

	private  Id type_id=null;
	private  String type_desc=null;
	private  String type_name=null;

	
	public NodeType(Id id,String name, String desc)
		throws osid.hierarchy.HierarchyException{
			// Every NodeType passes the same four fixed strings to Type. What sets one node type
			// apart from another lives only in the id, name and description held here.
			super("authorization","osid","nodetype","type of nodes in hierarchy");
			this.type_id=id;
			this.type_name=name;
			this.type_desc=desc;
		}

	/**
	 * Returns the unique Id of this <code>Type</code>
	 */
	public Id getId()
	throws osid.hierarchy.HierarchyException{
		return this.type_id;
	}

	/**
	 * Sets the unique Id of this <code>Type</code>
	 */
	public void setId(Id id)
	throws osid.hierarchy.HierarchyException{
		this.type_id=id;
	}

	/**
	 * Returns a human readable name of this <code>Type</code>.
	 */
	public String getDisplayName()
	throws osid.hierarchy.HierarchyException{
		return this.type_name;
	}

	/**
	 * Updates a human readable name of this <code>Type</code>.
	 */
	public void updateDisplayName(String name)
	throws osid.hierarchy.HierarchyException{
		this.type_name = name;
	}

	/**
	 * Returns a human readable description of this <code>Type</code>.
	 */
	public String getDesc()
	throws osid.hierarchy.HierarchyException{
		return this.type_desc;
	}

	/**
	 * Sets a human readable description of this <code>Type</code>.
	 */
	public void setDesc(String desc)
	throws osid.hierarchy.HierarchyException{
		this.type_desc = desc;
	}

}
