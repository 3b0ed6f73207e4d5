/*
 * Command-line host that loads one OSID manager by interface and package name, applies settings
 * parsed from the remaining arguments, and then exercises whichever manager interfaces the loaded
 * object implements. The SQLMANAGER setting is handled first, because the DBC manager has to be
 * registered in the owner before the main manager is configured. An authentication manager ends
 * the program with System.exit after its login round; every other kind falls through the checks in
 * turn, so a manager implementing several interfaces runs each matching block, with the hierarchy
 * block last.
 */
package osid;

import java.util.HashMap;

import osid.authentication.AuthenticationManager;
import osid.authorization.AuthorizationManager;
import osid.dr.AssetIterator;
import osid.dr.DigitalRepository;
import osid.dr.DigitalRepositoryException;
import osid.dr.DigitalRepositoryIterator;
import osid.dr.DigitalRepositoryManager;
import osid.coursemanagement.CourseGroup;
import osid.coursemanagement.CourseGroupIterator;
import osid.coursemanagement.CourseManagementManager;
import osid.grading.GradableObject;
import osid.grading.GradableObjectIterator;
import osid.grading.GradeRecord;
import osid.grading.GradeRecordIterator;
import osid.grading.GradingManager;
import osid.hierarchy.Hierarchy;
import osid.hierarchy.HierarchyManager;
import osid.hierarchy.Node;
import osid.hierarchy.NodeIterator;
import osid.shared.Id;
import osid.shared.SharedManager;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * Example of an OSID host: loads a manager through the OsidLoader, configures it from KEY=VALUE
 * arguments and calls it. A hierarchy manager gets a hierarchy with a root and a child node; an
 * authentication manager logs the user in, shows the user id and logs out; an
 * authorization manager gets a qualifier tree, a function and a grant, which it checks. SQLMANAGER=url
 * registers a DbcManager on that database as the owner's SQLMANAGER context, before configuring.
 * A digital repository manager lists its repositories and their assets; where it can,
 * it first makes a repository with an asset. A course management
 * manager lists the course groups, and a grading manager the gradable objects with their grade records.
 *
 * Arguments: interface name, implementation package, then KEY=VALUE settings.
 */
public class OsidHostExample {

	public static void main(String[] args) throws Exception {
		OsidOwner owner = new OsidOwner();
		// The same owner is passed to every getManager call below, so contexts added to it are
		// shared by all the managers.
		OsidManager manager = (OsidManager) OsidLoader.getManager(args[0], args[1], owner);
		HashMap configuration = new HashMap();
		for (int i = 2; i < args.length; i++) {
			// Each argument is split at its first '=', so a value may hold more:
			// SQLMANAGER=jdbc:x?a=b gives key SQLMANAGER and value jdbc:x?a=b. An argument without
			// '=' makes indexOf return -1 and substring throw.
			configuration.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		if (configuration.get("SQLMANAGER") != null) {
			OsidManager dbc = (OsidManager) OsidLoader.getManager("osid.dbc.DbcManager", "osid.dbc.impl", owner);
			// The DBC manager gets only DATABASEURL, taken from the SQLMANAGER value; SQLMANAGER
			// itself stays in the map given to the main manager.
			dbc.updateConfiguration(java.util.Collections.singletonMap("DATABASEURL", configuration.get("SQLMANAGER")));
			owner.addContext("SQLMANAGER", dbc);
		}
		manager.updateConfiguration(configuration);
		System.out.println("loaded " + manager.getClass().getName());
		if (manager instanceof AuthenticationManager) {
			AuthenticationManager authentication = (AuthenticationManager) manager;
			// Logs in with the first authentication type the manager offers.
			Type type = authentication.getAuthenticationTypes().next();
			authentication.authenticateUser(type);
			System.out.println("user " + authentication.getUserId(type).getIdString() + " authenticated: " + authentication.isUserAuthenticated(type));
			authentication.destroyAuthentication();
			System.out.println("after destroyAuthentication: " + authentication.isUserAuthenticated(type));
			// Exits here, so none of the checks below run for an authentication manager.
			System.exit(0);
		}
		if (manager instanceof AuthorizationManager) {
			authorize((AuthorizationManager) manager);
		}
		if (manager instanceof DigitalRepositoryManager) {
			DigitalRepositoryManager drManager = (DigitalRepositoryManager) manager;
			try {
				// Uses the first repository type and the first asset type offered; a
				// DigitalRepositoryException from either creation is only printed, and the listing
				// below still runs.
				DigitalRepository made = drManager.createDigitalRepository("example", "made by the host example", drManager.getDigitalRepositoryTypes().next());
				made.createAsset("logo", "an asset of the first type", made.getAssetTypes().next());
			} catch (DigitalRepositoryException e) {
				System.out.println("no repository made: " + e.getMessage());
			}
			for (DigitalRepositoryIterator repositories = ((DigitalRepositoryManager) manager).getDigitalRepositories(); repositories.hasNext();) {
				DigitalRepository repository = repositories.next();
				System.out.println("repository " + repository.getId().getIdString() + ": " + repository.getDisplayName());
				for (AssetIterator assets = repository.getAssets(); assets.hasNext();) {
					System.out.println("  " + assets.next().getId().getIdString());
				}
			}
		}
		if (manager instanceof CourseManagementManager) {
			for (CourseGroupIterator groups = ((CourseManagementManager) manager).getCourseGroups(); groups.hasNext();) {
				CourseGroup group = groups.next();
				System.out.println("course group " + group.getId().getIdString() + ": " + group.getType().getKeyword());
			}
		}
		if (manager instanceof GradingManager) {
			for (GradableObjectIterator objects = ((GradingManager) manager).getGradableObjects(); objects.hasNext();) {
				GradableObject object = objects.next();
				System.out.println("gradable object " + object.getId().getIdString() + ": " + object.getDisplayName());
				// Grade records are fetched per gradable object, by that object's id.
				for (GradeRecordIterator records = ((GradingManager) manager).getGradeRecords(object.getId()); records.hasNext();) {
					GradeRecord record = records.next();
					System.out.println("  " + record.getAgent().getId().getIdString() + ": " + record.getGradeValue());
				}
			}
		}
		// Everything below needs a hierarchy manager; any other manager stops here.
		if (!(manager instanceof HierarchyManager)) {
			return;
		}

		HierarchyManager hierarchyManager = (HierarchyManager) manager;
		// Node ids come from a shared manager loaded with the same owner.
		SharedManager shared = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", owner);
		TypeIterator types = hierarchyManager.getNodeTypes();
		// Uses the first node type offered, or else an anonymous Type with domain hierarchy,
		// authority example and keyword folder.
		Type type = types.hasNext() ? types.next() : new Type("hierarchy", "example", "folder") {};
		Hierarchy hierarchy = hierarchyManager.createHierarchy("example", new Type[] {type}, "made by the host example", false, false);
		Id root = shared.createId();
		// The child is created after the root because it names the root's id as its parent.
		hierarchy.createRootNode(root, type, "top", "the root");
		hierarchy.createNode(shared.createId(), root, type, "child", "under the root");
		System.out.println("hierarchy " + hierarchy.getId().getIdString() + ": " + hierarchy.getDisplayName());
		for (NodeIterator nodes = hierarchy.getAllNodes(); nodes.hasNext();) {
			Node node = nodes.next();
			// Each node prints its root and leaf flags, so the two nodes made above show how the
			// implementation sets them.
			System.out.println("  " + node.getDisplayName() + (node.isRoot() ? " (root)" : "") + (node.isLeaf() ? " (leaf)" : ""));
		}
	}

	/**
	 * Builds a two-level qualifier tree in a new hierarchy, campus above library, defines one read
	 * function in that hierarchy and grants it to a fresh agent id on the library only. It then
	 * prints isAuthorized for the library and for the campus, so the second answer shows whether a
	 * grant on a child qualifier also counts for its parent.
	 */
	static void authorize(AuthorizationManager authorization) throws Exception {
		SharedManager shared = authorization.getSharedManager();
		Type qualifierType = authorization.getQualifierTypes().next();
		Hierarchy hierarchy = authorization.getHierarchyManager().createHierarchy("example qualifiers", new Type[] {qualifierType}, "made by the host example", false, false);
		// Four fresh ids: two qualifiers, the function and the agent.
		Id campus = shared.createId(), library = shared.createId(), read = shared.createId(), agent = shared.createId();
		authorization.createRootQualifier(campus, "campus", "the whole campus", qualifierType, hierarchy.getId());
		authorization.createQualifier(library, "library", "on the campus", qualifierType, campus);
		authorization.createFunction(read, "read", "reads the books", authorization.getFunctionTypes().next(), hierarchy.getId());
		authorization.createAuthorization(agent, read, library);
		System.out.println("qualifier hierarchy " + hierarchy.getId().getIdString() + ": may read in the library: "
			+ authorization.isAuthorized(agent, read, library) + ", on the campus: " + authorization.isAuthorized(agent, read, campus));
	}
}
