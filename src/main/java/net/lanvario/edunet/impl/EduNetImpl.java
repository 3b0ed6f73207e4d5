/*
 * Exposes the database operations through one shared instance that forwards each call to the
 * PondDB singleton. getInstance creates the instance on its first call, and the private
 * constructor fetches PondDB once, so all callers share the same sdb. reConfigDatabase turns a
 * flat key map into a database XML element before handing it on.
 */
package net.lanvario.edunet.impl;

import java.util.HashMap;

import net.lanvario.edunet.api.EduNet;
import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.db.PondDB;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;

public class EduNetImpl implements EduNet {

    /**
     * Holds the single instance; it stays null until the first getInstance call.
     */
    static EduNet eduNet = null;
        PondDB sdb=null;
        public static EduNet getInstance(){
        if(eduNet==null)
            eduNet=new EduNetImpl();
            return eduNet;
        }
        private EduNetImpl(){
            sdb = PondDB.getInstance();
        }
        public MetadataManager getMetadataManager(){
            return sdb.getMetadataManager();
        }

        public void backupDatabase(String sourceDirectory)throws Exception{
                sdb.backupDatabase(sourceDirectory);
        }

        public void loadBackupDatabase(String sourceDirectory) throws Exception{
            sdb.loadBackupDatabase(sourceDirectory);
        }

        public HashMap getDatabaseConfig(){
            return sdb.getDatabaseConfig();
        }

        /**
         * Every key is required: a missing db_type, db_name, db_driver, db_user, db_password or db_url
         * throws before anything is sent to the database layer, so a partial config never gets
         * applied.
         */
        public void reConfigDatabase(HashMap configuration)throws Exception{
            // The map keys become shorter child names under a database root, in this order:
            // db_type to type, db_name to db, db_driver to driver, db_user to user, db_password to
            // password and db_url to url.
            Element config = new Element("database");
            config.addContent(XmlUtil.makeElement("type",get(configuration,"db_type")));
            config.addContent(XmlUtil.makeElement("db",get(configuration,"db_name")));
            config.addContent(XmlUtil.makeElement("driver",get(configuration,"db_driver")));
            config.addContent(XmlUtil.makeElement("user",get(configuration,"db_user")));
            config.addContent(XmlUtil.makeElement("password",get(configuration,"db_password")));
            config.addContent(XmlUtil.makeElement("url",get(configuration,"db_url")));
            sdb.reConfigDatabase(config);
        }

        /**
         * A missing key and a key mapped to null both throw; a value that is not a String fails
         * the cast with ClassCastException.
         */
        private String get(HashMap map, String key)throws Exception{
            Object result = map.get(key);
            if(result==null)
                throw new Exception("Value for "+key+" must not be null.");
                return (String)result;
        }

        /**
         * Only the PondDB side is closed; eduNet stays set, so later getInstance calls return this
         * same object.
         */
        public void shutdown(){
                sdb.close();
        }
}
