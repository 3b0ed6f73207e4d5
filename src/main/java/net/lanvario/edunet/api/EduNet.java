package net.lanvario.edunet.api;

import java.util.HashMap;

/**
 * The metadata repository: its metadata manager and the administration of its database.
 */
public interface EduNet {

	public MetadataManager getMetadataManager();

	public void backupDatabase(String sourceDirectory) throws Exception;

	public void loadBackupDatabase(String sourceDirectory) throws Exception;

	/**
	 * Keys db_type, db_name, db_driver, db_user, db_url and, when set, db_password.
	 */
	public HashMap getDatabaseConfig();

	public void reConfigDatabase(HashMap configuration) throws Exception;

	public void shutdown();
}
