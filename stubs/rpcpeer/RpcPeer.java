/* Stand-in for a peer repository's XML-RPC server, the other side of RpcBean: written from RpcBean's calls. */
package rpcpeer;

import java.net.InetAddress;
import java.util.Hashtable;
import java.util.Vector;

import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.impl.EduNetImpl;
import net.lanvario.edunet.impl.QueryImpl;
import net.lanvario.edunet.util.XmlUtil;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpcHandler;

/**
 * A peer that answers RpcBean's "public.*" and "splash.*" calls from the repository it holds, on
 * xmlrpc's own WebServer. Each answer is a Vector: "OK" and the value, or "FAILED" and a message.
 */
public class RpcPeer implements XmlRpcHandler {

	private MetadataManager manager;

	private WebServer server;

	public RpcPeer(int port, MetadataManager manager) {
		this.manager = manager;
		server = new WebServer(port, InetAddress.getLoopbackAddress());
		server.addHandler("public", this);
		server.addHandler("splash", this);
		server.start();
	}

	public void shutdown() {
		server.shutdown();
	}

	public Object execute(String method, Vector params) {
		Vector answer = new Vector();
		try {
			Object param = params.isEmpty() ? null : params.get(0);
			Hashtable h = param instanceof Hashtable ? (Hashtable)param : new Hashtable();
			String from = (String)h.get("from"), to = (String)h.get("to");
			String prefix = (String)h.get("md_prefix"), set = (String)h.get("setSpec");
			Object value = null;
			method = method.substring(method.indexOf('.') + 1);
			if(method.equals("search"))
				value = manager.search(new QueryImpl(XmlUtil.toXmlElement((String)param))).toXmlString();
			else if(method.equals("getIdentity"))
				value = manager.getIdentify();
			else if(method.equals("getListRecords"))
				value = manager.listRecords(from, to, prefix, set, ((Integer)h.get("start")).intValue());
			else if(method.equals("getset"))
				value = manager.getSet((String)param);
			else if(method.equals("saveSet"))
				manager.saveSet(set, (String)h.get("setName"), (String)h.get("desc"));
			else if(method.equals("listSets"))
				value = manager.listSets();
			else if(method.equals("listIdentifiers"))
				value = manager.listIdentifiers(from, to, prefix, set);
			else if(method.equals("listMetadataFormats"))
				value = manager.listMetadataFormats((String)param);
			else if(method.equals("getRecord"))
				value = manager.getRecord((String)h.get("identifier"), prefix);
			else
				throw new Exception("unknown method " + method);
			answer.add("OK");
			if(value != null)
				answer.add(value);
		} catch(Exception e) {
			e.printStackTrace();
			answer.add("FAILED");
			answer.add(String.valueOf(e.getMessage()));
		}
		return answer;
	}

	/**
	 * Serves the repository of edusource.home on the given port (8081 by default).
	 */
	public static void main(String[] args) {
		new RpcPeer(args.length > 0 ? Integer.parseInt(args[0]) : 8081, EduNetImpl.getInstance().getMetadataManager());
		System.out.println("XML-RPC peer on 127.0.0.1, path /RPC");
	}
}
