package osid.hierarchy.impl3;

import osid.shared.Id;

/**
 * Read-only record of one node seen during a traversal.
 */
public class TraversalInfo implements osid.hierarchy.TraversalInfo {

	private  Id id=null;
	private  String name=null;
	/**
	 * Counts steps from the traversal's root node. The no-argument constructor leaves it at 0,
	 * with a null id and name.
	 */
	private  int level=0;

	public TraversalInfo()
		throws osid.hierarchy.HierarchyException{

		}

	public TraversalInfo( Id id,String name, int level)
		throws osid.hierarchy.HierarchyException{
			this.id=id;
			this.name=name;
			this.level=level;
		}

	/**
	 * get node's unique id 
	 */
	public Id getNodeId()
		throws osid.hierarchy.HierarchyException{
			return this.id;
		}

	/**
	 * get node's display name 
	 */
	public String getDisplayName()
		throws osid.hierarchy.HierarchyException{
			return this.name;
		}

	/**
	 * get level of this node from root node in a traversal.
	 */
	public int getLevel()
		throws osid.hierarchy.HierarchyException{
			return this.level;
		}
}
