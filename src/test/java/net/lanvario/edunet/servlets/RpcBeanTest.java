/*
 * Starts one XML-RPC peer for the whole class, backed by the metadata manager of the EduNet home,
 * and points an RpcBean at it on the loopback address. Setup saves a single LOM record whose title
 * is the text every test looks for, and keeps its id so the OAI harvesting calls can be matched
 * against it. The peer is shut down once, after all tests have run.
 */
package net.lanvario.edunet.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.ServerSocket;
import java.util.Hashtable;
import java.util.Vector;

import net.lanvario.edunet.EduNetHome;
import net.lanvario.edunet.api.MetadataManager;
import net.lanvario.edunet.impl.EduNetImpl;
import net.lanvario.edunet.impl.MetadataImpl;
import net.lanvario.edunet.impl.QueryImpl;
import net.lanvario.edunet.util.XmlUtil;

import org.jdom.Element;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import rpcpeer.RpcPeer;

/**
 * RpcBean's calls against a peer that serves a repository over XML-RPC.
 */
public class RpcBeanTest {

	static RpcPeer peer;
	static RpcBean bean;
	/**
	 * Pond id of the record saved in setup; listIdentifiers, listMetadataFormats and getRecord are
	 * checked against it.
	 */
	static String id;

	@BeforeClass
	public static void startPeer() throws Exception {
		// The home must be laid out, and edusource.home set, before EduNetImpl is first asked for
		// its instance, since the repository reads that property only once.
		EduNetHome.layOut();
		MetadataManager manager = EduNetImpl.getInstance().getMetadataManager();
		Element lom = XmlUtil.addLomChild(null, "lom/general/title/langstring", "Glacier atlas", "en");
		MetadataImpl md = (MetadataImpl) MetadataImpl.createNewMetadata(lom);
		manager.saveMetadata(md);
		id = md.getPondMetadataId();
		int port;
		// Port 0 lets the OS pick a free port; the socket is closed at once so the peer can bind
		// the same number.
		try (ServerSocket s = new ServerSocket(0)) {
			port = s.getLocalPort();
		}
		peer = new RpcPeer(port, manager);
		bean = new RpcBean("127.0.0.1", port);
	}

	@AfterClass
	public static void stopPeer() {
		peer.shutdown();
	}

	@Test
	public void searchesThePeer() {
		String result = bean.publicSearch(new QueryImpl("glacier", "en"));
		assertTrue(result, result.contains("Glacier atlas"));
	}

	@Test
	public void savesListsAndGetsSets() {
		assertTrue(bean.saveSet("maps", "Maps", "atlases and charts"));
		// With no id or no name, saveSet returns false instead of throwing.
		assertFalse(bean.saveSet(null, null, null));
		assertFalse(bean.saveSet("maps", null, null));
		assertEquals("Maps", bean.getSet("maps").get("setName"));
		assertTrue(bean.listSets().toString(), bean.listSets().toString().contains("maps"));
	}

	@Test
	public void harvestsTheOaiCalls() {
		assertTrue(bean.getIdentify().containsKey("repositoryName"));
		Vector ids = bean.listIdentifiers(null, null, null, null);
		assertTrue(ids.toString(), ids.toString().contains(id));
		Vector records = bean.listRecords(null, null, null, null, 0);
		assertTrue(records.toString(), records.toString().contains("Glacier atlas"));
		assertTrue(bean.listMetadataFormats(id).toString().contains("ims"));
		Hashtable record = bean.getRecord(id, "dc");
		assertTrue(record.toString(), record.toString().contains("Glacier atlas"));
		// A null identifier gives a null record rather than an exception.
		assertNull(bean.getRecord(null, "dc"));
	}
}
