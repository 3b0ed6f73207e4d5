package net.lanvario.edunet.servlets;

import java.util.Hashtable;
import java.util.Vector;

import net.lanvario.edunet.api.Query;

import org.apache.xmlrpc.XmlRpcClientLite;

public class RpcBean   {

    static String OK = "OK";
	static String FAILED = "FAILED";
    XmlRpcClientLite xmlrpc = null;

    /**
     * A failure to build the client is only printed, which leaves xmlrpc null, so each later call
     * throws in callRPC and is reported as null or false.
     */
    public RpcBean(String argServerName, int argPort) {
        try {
            setRpcUrl("http://"+argServerName+":"+String.valueOf(argPort)+"/RPC");
            System.out.println("http://"+argServerName+":"+String.valueOf(argPort)+"/RPC");
        } catch(Exception e) { 
            e.printStackTrace(); 
        }
    } 
    
	public void setRpcUrl(String url) throws Exception {
		xmlrpc = new XmlRpcClientLite(url);
	}

	public Object callRPC(String methodName, Vector inParams) throws Exception {
		if(xmlrpc!=null) {
			return xmlrpc.execute(methodName, inParams);
		}
		
		throw new Exception("Unable to make rpc connection.");
	}
	
    private Object getResult(Object param, String function) {
        Vector p = new Vector();
        p.add(param);
        return getRpcResult(p, function);
    }
    
    private Object getRpcResult(Vector v, String function) {
        try {
            Vector rpcResult = (Vector)callRPC(function, v);
            // The payload is returned only when the status is OK and a second element exists. An
            // OK reply with nothing after it, a non-OK status, or a failure such as a reply that
            // is not a Vector all print the message and give null.
            if(((String)rpcResult.get(0)).equals(OK) && rpcResult.size()>1) return rpcResult.get(1);
        } catch(Exception e) { System.err.println(e.getMessage()); }
        return null;
    }
	
    private boolean call(Object param, String function) {
        Vector p = new Vector();
        p.add(param);
        try {
            Vector rpcResult = (Vector)callRPC(function, p);
            // Only the status matters here; any payload after it is ignored.
            if(OK.equals((String)rpcResult.get(0))) return true;
        } catch(Exception e) { System.err.println(e.getMessage()); }
        return false;
    }
    
    // ===[ metadata query ] ======================================================================
    public String publicSearch(Query query) {
        return (String)getResult(query.toXmlString(), "public.search");
    }
    
    // ===[ oai driver RPCs ] =====================================================================
    public Hashtable getIdentify() {
        return (Hashtable)getResult("", "splash.getIdentity");
    }

    private Hashtable getHashtable(String from, String to, String mdPrefix, String setSpec) {
        Hashtable ht = new Hashtable();
        // Only non-null arguments become entries, since Hashtable rejects null values; filters
        // that are absent are simply left out of the request.
        if(from!=null) ht.put("from", from);
        if(to!=null) ht.put("to", to);
        if(mdPrefix!=null) ht.put("md_prefix", mdPrefix);
        if(setSpec!=null) ht.put("setSpec", setSpec);
        return ht;
    }
    
    public Vector listRecords(String from, String to, String mdPrefix, String setSpec, int resumptionToken) {
        Hashtable ht = getHashtable(from, to, mdPrefix, setSpec);
        
        // Tokens that are not positive start at 0, so -1 or 0 both ask for the first page, while
        // 20 asks the server to start at 20.
        if(resumptionToken>0) {
            ht.put("start", new Integer(resumptionToken));
        } else {
            ht.put("start", new Integer(0));
        }
        
        return (Vector)getResult(ht, "splash.getListRecords");
    }
    
    public Hashtable getSet(String setSpec) {
        return (Hashtable)getResult(setSpec, "splash.getset");
    }
    
    public boolean saveSet(String setSpec, String setName, String desc) {
        Hashtable ht = new Hashtable();
        
        // Both fields are required; if either is missing the method returns false without
        // contacting the server.
        if(setSpec==null || setName==null)
            return false;
        
        ht.put("setSpec", setSpec);
        ht.put("setName", setName);
        if(desc!=null) ht.put("desc", desc);
        return call(ht, "splash.saveSet");
    }
    
    public Vector listSets() {
        return (Vector)getResult("", "splash.listSets");
    }
    
    public Vector listIdentifiers(String from, String to, String mdPrefix, String setSpec) {
        return (Vector)getResult(getHashtable(from, to, mdPrefix, setSpec), "splash.listIdentifiers");
    }
    
    public Hashtable listMetadataFormats(String identifier) {
        return (Hashtable)getResult(identifier, "splash.listMetadataFormats");
    }

    public Hashtable getRecord(String identifier, String mdPrefix) {
        Hashtable ht = new Hashtable();
        
        if(identifier==null) return null;
        ht.put("identifier", identifier);
        if(mdPrefix!=null) ht.put("md_prefix", mdPrefix);
        return (Hashtable)getResult(ht, "splash.getRecord");
    }
}
