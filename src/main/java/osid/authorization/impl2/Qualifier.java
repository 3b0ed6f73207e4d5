/*
 * Represents a qualifier both as a row in the qualifier table and as a node in a hierarchy. Name
 * and description updates write to the table through the manager's SQL connection and change the
 * cached field only after exactly one row was updated. Every structural operation builds a fresh
 * hierarchy Node from this id, the stored hierarchy and the manager's hierarchy manager, then adds
 * or removes a parent or walks parents or children. Children and parents are turned back into
 * Qualifiers with manager.getQualifier. Failures reach the caller as AuthorizationException with
 * the original message.
 */
package osid.authorization.impl2;

import java.util.ArrayList;

import osid.authorization.AuthorizationException;
import osid.hierarchy.Hierarchy;
import osid.hierarchy.HierarchyManager;
import osid.hierarchy.NodeIterator;
import osid.shared.Id;
import osid.shared.Type;
import osid.sql.Connection;

public class Qualifier
	implements osid.authorization.Qualifier {

	private Id id = null;
	private String name = null;
	private String desc = null;
	private Type qualifierType = null;
	private Hierarchy hierarchy = null;
	private AuthorizationManager manager = null;


	public Qualifier()
	throws AuthorizationException {
	}


	public Qualifier(Id qualifierId, String displayName,
	                 String description, Type qualifierType,
	                 Hierarchy hierarchy, AuthorizationManager manager)
	throws AuthorizationException {

		this.id = qualifierId;
		this.name = displayName;
		this.desc = description;
		this.qualifierType = qualifierType;
		this.hierarchy = hierarchy;
		this.manager = manager;

	}


	/**
	 * isDescendantOf builds ancestors this way: only id, hierarchy and manager are set, so name,
	 * description and type read as null, but the hierarchy methods still work.
	 */
	public Qualifier(Id id, Hierarchy hierarchy,
	                 AuthorizationManager manager)
	throws AuthorizationException {

		this.id = id;
		this.hierarchy = hierarchy;
		this.manager = manager;
	}
	
	/**
	 * Always throws; getHasChild and isParent give this answer instead.
	 */
	public boolean hasChild() 
		throws AuthorizationException {
			throw new AuthorizationException("NOT IMPLEMENTED");
		
	}


	public Id getId()
	throws AuthorizationException {

		return this.id;
	}


	public String getDisplayName()
	throws AuthorizationException {

		return this.name;
	}


	public String getDescription()
	throws AuthorizationException {

		return this.desc;
	}


	/**
	 * Builds the whole child list through getChildren, so every child is fetched through the
	 * manager only to test whether one exists.
	 */
	public boolean getHasChild()
	throws AuthorizationException {

		if (this.getChildren().hasNext()) {
			return true;
		}

		return false;
	}

	
	public Type getQualifierType()
	throws AuthorizationException {

		return this.qualifierType;
	}


	public void updateDisplayName (String displayName)
	throws AuthorizationException {

		try {

			String updateName_sql = "UPDATE qualifier set qualifier_name = ? WHERE qualifier_id = ?";
			Connection connection = this.manager.getSqlConnection();


			if (null == connection) {
				throw new AuthorizationException("FAILED TO GET A SQL MANAGER");
			}

			Object objs [] = new Object[2];
			// Trimmed before storing, so "  Math  " is written as "Math"; a null name fails here
			// and is rethrown by the catch below.
			objs[0] = displayName.trim();
			objs[1] = this.id.getIdString();

			int update_ok = connection.executeUpdate(updateName_sql, objs, null, null);

			// Zero rows, when no qualifier has this id, or more than one row counts as failure,
			// and the cached name stays as it was.
			if (1 != update_ok) {
				throw new AuthorizationException("FAILED TO UPDATE QUALIFIER NAME");
			}
			this.name = displayName.trim();
		}

		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}

	}


	public void updateDescription (String description)
	throws AuthorizationException {

		try {

			String updateDesc_sql = "UPDATE qualifier set qualifier_desc = ? WHERE qualifier_id = ?";
			Connection connection = this.manager.getSqlConnection();

			if (null == connection) {
				throw new AuthorizationException("FAILED TO GET A SQL MANAGER");

			}

			Object objs [] = new Object[2];
			objs[0] = description.trim();
			objs[1] = this.id.getIdString();

			int update_ok = connection.executeUpdate(updateDesc_sql, objs, null, null);

			if (1 != update_ok) {
				throw new AuthorizationException("FAILED TO UPDATE QUALIFIER DESCRIPTION");
			}
			this.desc = description.trim();
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException(ex.getMessage());
		}
	}


	public void addParent(Id parentId)
	throws AuthorizationException {
	
		try {

			HierarchyManager hManager = this.manager.getHierarchyManager();
			// The node is built anew on each call and not kept; the parent link is written by the
			// hierarchy implementation, not in the qualifier table.
			osid.hierarchy.Node node = new osid.hierarchy.impl.Node(this.id, this.hierarchy, hManager);
			node.addParent(parentId);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException (ex.getMessage());
		}
	}


	public void removeParent(Id parentId)
	throws AuthorizationException {
	
		try {

			HierarchyManager hManager = this.manager.getHierarchyManager();
			osid.hierarchy.impl.Node node = new osid.hierarchy.impl.Node(this.id, this.hierarchy, hManager);
			node.removeParent(parentId);
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException (ex.getMessage());
		}
	}


	public void changeParent(Id oldParentId, Id newParentId)
	throws AuthorizationException {

		try {

			// Checked first, so neither link is touched when an id is missing; the catch below
			// then rewraps this exception with the same message.
			if (null == oldParentId || null == newParentId) {
				throw new AuthorizationException("oldParentId and newParentId can not be null");
			}

			// Removal runs before addition, so if addParent then fails, the old parent link is
			// already gone.
			this.removeParent(oldParentId);
			this.addParent(newParentId);
		}

		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException (ex.getMessage());
		}
	}


	/**
	 * Checks direct parents only; a grandparent gives false, and isDescendantOf covers the whole
	 * ancestor chain.
	 */
	public boolean isChildOf(Id parentId)
	throws AuthorizationException {

		try {

			HierarchyManager hManager = this.manager.getHierarchyManager();
			osid.hierarchy.Node node = new osid.hierarchy.impl.Node(this.id, this.hierarchy, hManager);
			NodeIterator iterator = node.getParents();

			while (iterator.hasNext()){

				osid.hierarchy.Node a_parent = iterator.next(); 
				if (parentId.equals(a_parent.getId())){
					return true;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException (ex.getMessage());
		}

		return false;
	}


	public boolean isDescendantOf(Id qualifierId)
	throws AuthorizationException {

		try {
			HierarchyManager hManager = this.manager.getHierarchyManager();
			osid.hierarchy.Node node = new osid.hierarchy.impl.Node(this.id, this.hierarchy, hManager);
			NodeIterator iterator = node.getParents();
			while(iterator.hasNext()){
				osid.hierarchy.Node a_parent = iterator.next(); 
				// Depth-first search over ancestors. For the chain C under B under A,
				// C.isDescendantOf(A) first compares B with A and fails, then recurses into B,
				// whose parent A matches, so the result is true. A node with no parents returns
				// false.
				if(qualifierId.equals(a_parent.getId()) || new Qualifier(a_parent.getId(), this.hierarchy, this.manager).isDescendantOf(qualifierId)){
					return true;
				}
			}
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException (ex.getMessage());
		}
		return false;
	}


	/**
	 * Same test as getHasChild, with the same cost of fetching every child.
	 */
	public boolean isParent ()
	throws AuthorizationException {

		if (this.getChildren().hasNext()) {
			return true;
		}
		
		return false;
	}
	

	public osid.authorization.QualifierIterator getChildren()
	throws AuthorizationException {
	
		try {
			ArrayList list = new ArrayList();
			HierarchyManager hManager = this.manager.getHierarchyManager();
			osid.hierarchy.Node node = new osid.hierarchy.impl.Node(this.id, this.hierarchy, hManager);
			NodeIterator iterator = node.getChildren();
			while(iterator.hasNext()){
				osid.hierarchy.Node a_child = iterator.next(); 
				Id child_id = a_child.getId();
				// Each child id goes through manager.getQualifier, so the items carry the data the
				// manager loads rather than the lightweight three-field form.
				osid.authorization.Qualifier a_qualifier = manager.getQualifier(child_id);
				list.add(a_qualifier);
			}
			return new QualifierIterator(list);
		
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException (ex.getMessage());
		}
	}

	
	public osid.authorization.QualifierIterator getParents()
	throws AuthorizationException {
	
		try {
			ArrayList list = new ArrayList();
			HierarchyManager hManager = this.manager.getHierarchyManager();
			osid.hierarchy.Node node = new osid.hierarchy.impl.Node(this.id, this.hierarchy, hManager);
			NodeIterator iterator = node.getParents();
			while(iterator.hasNext()){
				osid.hierarchy.Node a_parent = iterator.next(); 
				Id parent_id = a_parent.getId();
				// Parents are resolved through the manager in the same way; an empty parent list
				// gives an iterator with no items.
				osid.authorization.Qualifier a_qualifier = manager.getQualifier(parent_id);
				list.add(a_qualifier);
			}
			return new QualifierIterator(list);
		
		}
		catch (Exception ex) {
			ex.printStackTrace();
			throw new AuthorizationException (ex.getMessage());
		}
	}
	
}
