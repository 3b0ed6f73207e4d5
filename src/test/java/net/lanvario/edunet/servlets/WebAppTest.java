package net.lanvario.edunet.servlets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import net.lanvario.edunet.EduNetHome;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;
import org.apache.commons.httpclient.methods.multipart.FilePart;
import org.apache.commons.httpclient.methods.multipart.MultipartRequestEntity;
import org.apache.commons.httpclient.methods.multipart.Part;
import org.eclipse.jetty.annotations.ServletContainerInitializersStarter;
import org.eclipse.jetty.apache.jsp.JettyJasperInitializer;
import org.eclipse.jetty.plus.annotation.ContainerInitializer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The web app as it runs: web.xml and the page in Jetty, with the EduNet home in its WEB-INF/classes.
 */
public class WebAppTest {

	static Server server;
	static String base;
	static File webapp;

	@BeforeClass
	public static void startWebApp() throws Exception {
		webapp = EduNetHome.layOut().getParentFile().getParentFile();
		server = new Server(0);
		WebAppContext context = new WebAppContext();
		context.setContextPath("/");
		context.setResourceBase("src/main/webapp");
		context.setParentLoaderPriority(true);
		context.setAttribute("org.eclipse.jetty.containerInitializers",
			Arrays.asList(new ContainerInitializer(new JettyJasperInitializer(), null)));
		context.addBean(new ServletContainerInitializersStarter(context), true);
		context.setTempDirectory(Files.createTempDirectory("jsp").toFile());
		server.setHandler(context);
		server.start();
		base = "http://127.0.0.1:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/";
	}

	@AfterClass
	public static void stopWebApp() throws Exception {
		server.stop();
	}

	private static String post(String path, String... pairs) throws Exception {
		PostMethod post = new PostMethod(base + path);
		for (int i = 0; i < pairs.length; i += 2)
			post.addParameter(pairs[i], pairs[i + 1]);
		new HttpClient().executeMethod(post);
		return post.getResponseBodyAsString();
	}

	private static String upload(String servlet, File file) throws Exception {
		PostMethod post = new PostMethod(base + servlet);
		post.setRequestEntity(new MultipartRequestEntity(new Part[] {new FilePart("file", file)}, post.getParams()));
		new HttpClient().executeMethod(post);
		return post.getResponseBodyAsString();
	}

	@Test
	public void thePageCreatesSearchesAndListsMetadata() throws Exception {
		assertTrue(post("index.jsp", "action", "createMetadata", "lang", "en", "title", "Volcano field guide",
			"description", "Where lava flows", "location", "http://127.0.0.1/volcano").contains("&lt;result&gt;Success&lt;/result&gt;"));
		String found = post("index.jsp", "action", "search", "keywords", "volcan*", "lang", "en");
		assertTrue(found, found.contains("Volcano field guide"));
		String listed = post("index.jsp", "action", "listMetadata");
		assertTrue(listed, listed.contains("Volcano field guide"));
	}

	@Test
	public void eachServletStoresTheUploadedFile() throws Exception {
		File file = File.createTempFile("lesson", ".txt");
		Files.write(file.toPath(), "lesson one".getBytes());
		String page = upload("UploadServlet", file);
		assertTrue(page, page.contains("/pond/" + file.getName()));
		assertEquals("lesson one", new String(Files.readAllBytes(new File(webapp, "pond/" + file.getName()).toPath())));
		page = upload("SubmitUploadServlet", file);
		File stored = new File(webapp, "WEB-INF/classes/tmp/" + file.getName());
		assertTrue(page, page.contains(stored.getAbsolutePath()));
		assertEquals("lesson one", new String(Files.readAllBytes(stored.toPath())));
	}

	@Test
	public void uploadedNamesAreEscapedInThePages() throws Exception {
		File file = new File(Files.createTempDirectory("up").toFile(), "<i>x'.txt");
		Files.write(file.toPath(), "notes".getBytes());
		String page = upload("UploadServlet", file) + upload("SubmitUploadServlet", file);
		assertFalse(page, page.contains("<i>") || page.contains("x'"));
		assertTrue(page, page.contains("/pond/&lt;i&gt;x&#39;.txt") && page.contains("\\u003ci\\u003ex\\u0027.txt"));
	}
}
