package osid;

import java.util.HashMap;

import osid.dr.AssetIterator;
import osid.dr.DigitalRepository;
import osid.dr.DigitalRepositoryException;
import osid.dr.DigitalRepositoryIterator;
import osid.dr.DigitalRepositoryManager;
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
 * arguments and calls it. A hierarchy manager gets a hierarchy with a root and a child node.
 * A digital repository manager lists its repositories and their assets.
 * Where it can, it first makes a repository with an asset.
 *
 * Arguments: interface name, implementation package, then KEY=VALUE settings.
 */
public class OsidHostExample {

	public static void main(String[] args) throws Exception {
		OsidOwner owner = new OsidOwner();
		OsidManager manager = (OsidManager) OsidLoader.getManager(args[0], args[1], owner);
		HashMap configuration = new HashMap();
		for (int i = 2; i < args.length; i++) {
			configuration.put(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		manager.updateConfiguration(configuration);
		System.out.println("loaded " + manager.getClass().getName());
		if (manager instanceof DigitalRepositoryManager) {
			DigitalRepositoryManager drManager = (DigitalRepositoryManager) manager;
			try {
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
		if (!(manager instanceof HierarchyManager)) {
			return;
		}

		HierarchyManager hierarchyManager = (HierarchyManager) manager;
		SharedManager shared = (SharedManager) OsidLoader.getManager("osid.shared.SharedManager", "osid.shared.impl", owner);
		TypeIterator types = hierarchyManager.getNodeTypes();
		Type type = types.hasNext() ? types.next() : new Type("hierarchy", "example", "folder") {};
		Hierarchy hierarchy = hierarchyManager.createHierarchy("example", new Type[] {type}, "made by the host example", false, false);
		Id root = shared.createId();
		hierarchy.createRootNode(root, type, "top", "the root");
		hierarchy.createNode(shared.createId(), root, type, "child", "under the root");
		System.out.println("hierarchy " + hierarchy.getId().getIdString() + ": " + hierarchy.getDisplayName());
		for (NodeIterator nodes = hierarchy.getAllNodes(); nodes.hasNext();) {
			Node node = nodes.next();
			System.out.println("  " + node.getDisplayName() + (node.isRoot() ? " (root)" : "") + (node.isLeaf() ? " (leaf)" : ""));
		}
	}
}
