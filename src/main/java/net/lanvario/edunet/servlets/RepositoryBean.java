package net.lanvario.edunet.servlets;

import java.util.Vector;

import net.lanvario.edunet.api.Metadata;
import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.api.QueryResult;
import net.lanvario.edunet.impl.EduNetImpl;

/**
 * The repository as the web pages see it: the metadata manager of the EduNet instance, started
 * on first use.
 */
public class RepositoryBean {

	private MetadataManager manager = null;

	private MetadataManager getManager() {
		// Fetched from the EduNet instance on first use and kept after that.
		if(manager == null)
			manager = EduNetImpl.getInstance().getMetadataManager();
		return manager;
	}

	/**
	 * Returns the results of a search as XML, or null when nothing is found or it fails.
	 */
	public String search(Query query) {
		try {
			QueryResult result = getManager().search(query);
			return result == null ? null : result.toXmlString();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public void saveMetadata(Metadata md) throws Exception {
		// Unlike search, failures here reach the caller.
		getManager().saveMetadata(md);
	}

	public Vector listMetadataTitles(int start) {
		return getManager().listMetadataTitles(new Integer(start));
	}
}
