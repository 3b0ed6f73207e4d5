/*
 * Starts a Kerberos KDC once for the class on a free port, with a test principal whose keytab
 * lands in a temporary folder, and loads a fresh authentication manager per test through
 * OsidLoader with shared-manager, KDC and realm settings. With a keytab setting the login needs no
 * input; without one the tests answer a password dialog from another thread with java.awt.Robot,
 * so those tests need a display. The owner is an instance field, so each test method gets a new
 * one.
 */
package osid.authentication.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import org.apache.kerby.kerberos.kerb.server.SimpleKdcServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import kdcserver.KdcServer;
import krb5.lib.ccache.Credentials;
import osid.OsidLoader;
import osid.OsidOwner;
import osid.authentication.AuthenticationException;
import osid.authentication.AuthenticationManager;
import osid.shared.Type;
import osid.shared.TypeIterator;

/**
 * Kerberos 5 login against an in-process Kerby KDC, the manager loaded and configured as a host does.
 */
public class AuthenticationManagerTest {

	static final String REALM = "EXAMPLE.COM";

	@ClassRule
	public static TemporaryFolder folder = new TemporaryFolder();

	static SimpleKdcServer kdc;
	static int port;

	/**
	 * JUnit makes a new test object per method, so each test has its own owner; the login stores
	 * its Kerberos context in it under AuthenKrb5Type.
	 */
	OsidOwner owner = new OsidOwner();

	@BeforeClass
	public static void startKdc() throws Exception {
		// Port 0 lets the OS pick a free port; the socket is closed at once so the KDC can bind
		// that number.
		try (ServerSocket socket = new ServerSocket(0)) {
			port = socket.getLocalPort();
		}
		// Creates the principal with its password; the tests expect its keytab in the folder,
		// where keytab settings are resolved.
		kdc = KdcServer.start(REALM, port, "alice", "s3cret", folder.getRoot());
	}

	@AfterClass
	public static void stopKdc() throws Exception {
		kdc.stop();
	}

	/**
	 * A null keytab leaves keytabFile unset so the login asks for a password; otherwise the name
	 * is resolved inside the temporary folder.
	 */
	AuthenticationManager manager(String keytab) throws Exception {
		AuthenticationManager manager = (AuthenticationManager) OsidLoader.getManager(
			"osid.authentication.AuthenticationManager", "osid.authentication.impl", owner);
		Map configuration = new HashMap();
		configuration.put("SharedAPI", "osid.shared.SharedManager");
		configuration.put("SharedIMPL", "osid.shared.impl");
		// Host and port of the in-process KDC, in host:port form.
		configuration.put("kdc", "localhost:" + port);
		configuration.put("crealm", REALM);
		if (keytab != null) {
			configuration.put("keytabFile", new File(folder.getRoot(), keytab).getPath());
		}
		manager.updateConfiguration(configuration);
		return manager;
	}

	/** A second thread finds the dialog, clicks into each field, types into it and closes the dialog. */
	static void fillInDialog(String name, String password) {
		new Thread(() -> {
			try {
				Robot robot = new Robot();
				robot.setAutoDelay(20);
				JDialog dialog = null;
				// Polls every 100 ms up to 200 times, about 20 seconds, until a showing JDialog
				// has focus, so keys are not typed into another window; if none appears, dialog
				// stays null and the exception thrown below is only printed.
				for (int i = 0; i < 200 && (dialog == null || !dialog.isFocused()); i++) {
					robot.delay(100);
					// When several dialogs are showing, the last one found is used.
					for (Window window : Window.getWindows())
						if (window instanceof JDialog && window.isShowing())
							dialog = (JDialog) window;
				}
				// Only direct children of the content pane are visited; JPasswordField extends
				// JTextField, so it passes the same check and gets the password instead of the
				// name.
				for (Component field : dialog.getContentPane().getComponents()) {
					if (field instanceof JTextField) {
						Point at = field.getLocationOnScreen();
						robot.mouseMove(at.x + field.getWidth() / 2, at.y + field.getHeight() / 2);
						robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
						robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
						for (char c : (field instanceof JPasswordField ? password : name).toCharArray()) {
							// Each character is mapped to its extended key code and pressed
							// without modifiers, so only characters typed without Shift come
							// through as given.
							robot.keyPress(KeyEvent.getExtendedKeyCodeForChar(c));
							robot.keyRelease(KeyEvent.getExtendedKeyCodeForChar(c));
						}
					}
				}
				// Waits until the typed events are processed, so the fields hold the full text
				// before the dialog is closed.
				robot.waitForIdle();
				// Closing is posted as a WINDOW_CLOSING event on the event queue instead of
				// clicking a button.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();
	}

	@Test
	public void keytabLoginGivesTheUserOfThePrincipal() throws Exception {
		AuthenticationManager manager = manager("alice.keytab");
		TypeIterator types = manager.getAuthenticationTypes();
		Type type = types.next();
		// Exactly one authentication type is offered.
		assertFalse(types.hasNext());
		assertEquals("Kerberos 5", type.getKeyword());
		assertFalse(manager.isUserAuthenticated(type));

		manager.authenticateUser(type);
		assertTrue(manager.isUserAuthenticated(type));
		assertEquals("alice", manager.getUserId(type).getIdString());
		// The login puts a Context in the owner under AuthenKrb5Type, whose credentials name the
		// client principal.
		Context context = (Context) owner.getContext("AuthenKrb5Type");
		assertEquals("alice", ((Credentials) context.getCredentials()).client().getNameString());
	}

	@Test
	public void passwordLoginThroughTheDialog() throws Exception {
		AuthenticationManager manager = manager(null);
		Type type = new AuthenKrb5Type();
		fillInDialog("alice", "s3cret");
		// The filler thread is started before this call, since the dialog appears during
		// authenticateUser.
		manager.authenticateUser(type);
		assertTrue(manager.isUserAuthenticated(type));
		assertEquals("alice", manager.getUserId(type).getIdString());
	}

	@Test
	public void destroyingEndsTheAuthentication() throws Exception {
		AuthenticationManager manager = manager("alice.keytab");
		Type type = new AuthenKrb5Type();
		manager.authenticateUser(type);
		// destroyAuthenticationForType ends this type's login; a second login then works again,
		// and destroyAuthentication ends it as well.
		manager.destroyAuthenticationForType(type);
		assertFalse(manager.isUserAuthenticated(type));

		manager.authenticateUser(type);
		assertTrue(manager.isUserAuthenticated(type));
		manager.destroyAuthentication();
		assertFalse(manager.isUserAuthenticated(type));
	}

	@Test
	public void wrongPasswordUnknownPrincipalAndUnknownTypeFail() throws Exception {
		Type type = new AuthenKrb5Type();
		AuthenticationManager manager = manager(null);
		fillInDialog("alice", "wrong");
		assertThrows(AuthenticationException.class, () -> manager.authenticateUser(type));
		assertFalse(manager.isUserAuthenticated(type));

		// The principal is exported to a keytab and then deleted, so the keytab is well formed but
		// the KDC no longer knows the name.
		kdc.createPrincipal("bob", "pw");
		kdc.exportPrincipal("bob", new File(folder.getRoot(), "bob.keytab"));
		kdc.deletePrincipal("bob");
		assertThrows(AuthenticationException.class, () -> manager("bob.keytab").authenticateUser(type));

		manager("alice.keytab").authenticateUser(type);
		// getUserId is asked on the first manager, whose login failed, with a Type of keyword
		// Kerberos 4, which it does not offer, and throws AuthenticationException.
		assertThrows(AuthenticationException.class, () -> manager.getUserId(new Type("authentication", "MIT", "Kerberos 4") {}));
	}
}
