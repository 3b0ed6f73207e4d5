package org.osid;

import java.util.Properties;

import org.osid.agent.Agent;
import org.osid.agent.AgentIterator;
import org.osid.agent.AgentManager;
import org.osid.authorization.AuthorizationManager;
import org.osid.repository.AssetIterator;
import org.osid.repository.Repository;
import org.osid.repository.RepositoryIterator;
import org.osid.repository.RepositoryManager;

/**
 * Example of an OSID v2 host: loads a manager through the OsidLoader, with a context and the
 * KEY=VALUE arguments as its configuration, and calls it. An agent manager lists its agents and
 * groups; an authorization manager says whether the user is authorized now; a repository manager
 * lists its repositories and their assets.
 *
 * Arguments: interface name, implementation package, then KEY=VALUE settings.
 */
public class OsidHostExample {

	/**
	 * args[0] and args[1] must be present. Every later argument needs an '=', or indexOf returns
	 * -1 and substring throws. The key ends at the first '=', so a value may itself contain '='.
	 */
	public static void main(String[] args) throws Exception {
		Properties configuration = new Properties();
		for (int i = 2; i < args.length; i++) {
			configuration.setProperty(args[i].substring(0, args[i].indexOf('=')), args[i].substring(args[i].indexOf('=') + 1));
		}
		// Here the configuration goes to the loader together with the context, so the manager is
		// configured as it is loaded.
		Object manager = OsidLoader.getManager(args[0], args[1], new OsidContext(), configuration);
		System.out.println("loaded " + manager.getClass().getName());
		if (manager instanceof AgentManager) {
			for (AgentIterator agents = ((AgentManager) manager).getAgents(); agents.hasNextAgent();) {
				Agent agent = agents.nextAgent();
				System.out.println("  " + agent.getId().getIdString() + ": " + agent.getDisplayName());
			}
			// A null group iterator is taken to mean there are no groups.
			AgentIterator groups = ((AgentManager) manager).getGroups();
			while (groups != null && groups.hasNextAgent()) {
				Agent group = groups.nextAgent();
				System.out.println("  group " + group.getId().getIdString() + ": " + group.getDisplayName());
			}
		} else if (manager instanceof AuthorizationManager) {
			// Both arguments passed here are null.
			System.out.println("authorized now: " + ((AuthorizationManager) manager).isUserAuthorized(null, null));
		} else if (manager instanceof RepositoryManager) {
			for (RepositoryIterator repositories = ((RepositoryManager) manager).getRepositories(); repositories.hasNextRepository();) {
				Repository repository = repositories.nextRepository();
				System.out.println("  " + repository.getId().getIdString() + ": " + repository.getDisplayName());
				for (AssetIterator assets = repository.getAssets(); assets.hasNextAsset();) {
					System.out.println("    " + assets.nextAsset().getDisplayName());
				}
			}
		}
	}
}
