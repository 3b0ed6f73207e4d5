/*
 * Keeps one shared request handler that works out the installation's home directory and passes
 * named actions to a RepositoryBean. The constructor reads the edusource.home system property or
 * derives it from catalina.home. execute turns an action name and a parameter map into an XML
 * string, and returns null for unknown actions or when nothing was produced.
 */
package net.lanvario.edunet.servlets;

import java.io.File;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import net.lanvario.edunet.api.Metadata;
import net.lanvario.edunet.api.Query;
import net.lanvario.edunet.impl.MetadataImpl;
import net.lanvario.edunet.impl.QueryImpl;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;

public class RequestBean {

    /**
     * Created lazily by getInstance; the constructor is private, so every caller shares this
     * instance with its home and rbean.
     */
    static RequestBean rb = null;

    RepositoryBean rbean;

    String home = null;


    public static RequestBean getInstance() {
        if(rb == null) rb = new RequestBean();
        return rb;
    }

    private RequestBean() {
        home = System.getProperty("edusource.home");

        // Without the property, fall back to the Axis classes directory under Tomcat's home.
        if(home == null) {
            StringBuffer sbuf = new StringBuffer(String.valueOf(System.getProperty("catalina.home")));
            sbuf.append("/webapps/axis/WEB-INF/classes");
            home = sbuf.toString().replace('\\','/');
            home += "/";
            // Writing the derived value back means later reads of edusource.home get the same
            // path, which ends in a slash so callers can append names such as "tmp" directly.
            System.setProperty("edusource.home", home);
        }

        if(home!=null) {
            rbean = new RepositoryBean();
        }
    }

    public String getHomeDir() {
        return home;
    }

    public String getDocHomeDir() {
        // File drops the trailing slash, so for home /srv/webapps/axis/WEB-INF/classes/ the two
        // parents give /srv/webapps/axis/ as the result.
        File f = new File(home);

        // the document home is two levels above the home directory

        return f.getParentFile().getParentFile().getAbsolutePath()+"/";
    }


    public String execute(String action, HashMap params) {
        if(action.equals("search")) {
            Query query = new QueryImpl();
            query.setQueryString((String)params.get("keywords"));
            query.setQueryLanguage((String)params.get("lang"));
            String r = rbean.search(query);
            if(r!=null) return r;
        }

        else if(action.equals("createMetadata")) {
            // Create an xml document from params received
            // Use the mapping document to map the keys
            Element lom = XmlUtil.mapHashToLom( params, home+"resources/lomkeys.txt" );
            // A null mapping result skips saving and ends in null; a failed save returns the
            // exception message inside a result element instead.
            if(lom!=null) {
                try {
                    Metadata md = MetadataImpl.createNewMetadata(lom);
                    rbean.saveMetadata(md);
                    return "<result>Success</result>";
                } catch(Exception e) {
                    e.printStackTrace();
                    return "<result>"+e.getMessage()+"</result>";
                }
            }
        } else if(action.equals("listMetadata")) {

            String r = "";
            // Asks for titles from offset 0; element 0 of the reply is a Vector of record
            // Hashtables, and an optional element 1 holds the resumption token fields. An empty
            // reply falls through to return null.
            Vector v = rbean.listMetadataTitles(0);
            Element records = new Element("result");
            if(v.size()>0) {
                Vector v0 = (Vector)v.get(0);
                for(int i=0; i<v0.size(); i++) {
                    HashMap item = new HashMap((Hashtable)v0.get(i));
                    records.addContent(XmlUtil.toElement("record", item));
                }

                // add resumptionToken if there's one
                if(v.size()>1) {
                    HashMap item = new HashMap((Hashtable)v.get(1));
                    records.addContent(XmlUtil.toElement("resumptionToken", item));
                }

                r = r+XmlUtil.getXmlString(records, true);

                return r;
            }
        }
        return null;
    }
}
