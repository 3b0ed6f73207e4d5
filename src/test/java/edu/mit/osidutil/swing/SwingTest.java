/*
 * Drives Login on a real display with java.awt.Robot keystrokes sent from a second thread while
 * run blocks the test thread, and checks the timeout path, the shake animation and window
 * decoration. A CocoaTable is painted into an image and sampled row by row to check its striping,
 * and BetterTableModel's empty cells are checked. A headless JVM cannot run the Robot or show the
 * dialog.
 */
package edu.mit.osidutil.swing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import org.junit.Test;

/**
 * The Login dialog, driven by keystrokes on a real display, and CocoaTable's striping.
 */
public class SwingTest {

	private static void type(Robot robot, String keys) {
		for (char c : keys.toCharArray()) {
			// Tab and newline map to their keys; other characters use their extended key code,
			// with no shift pressed.
			int code = c == '\t' ? KeyEvent.VK_TAB : c == '\n' ? KeyEvent.VK_ENTER : KeyEvent.getExtendedKeyCodeForChar(c);
			robot.keyPress(code);
			robot.keyRelease(code);
		}
	}

	@Test
	public void loginTakesTypedUserAndPassword() throws Exception {
		Login login = new Login();
		login.setTimeout(20);
		Robot robot = new Robot();
		robot.setAutoDelay(20);
		Thread typist = new Thread(() -> {
			// The wait gives the dialog time to appear and take focus before the first key
			// arrives.
			robot.delay(1500);
			// Spaces around the name are typed deliberately; getUser returns it trimmed, and tab
			// moves on to the password field.
			type(robot, "  alice \t");
			robot.delay(500);
			// The newline submits the dialog, which lets run return.
			type(robot, "s3cret\n");
		});
		typist.start();
		login.run();
		login.hide();
		assertFalse(login.hasTimedOut());
		assertEquals("alice", login.getUser());
		assertEquals("s3cret", login.getPassword());
	}

	@Test
	public void loginTimesOut() {
		Login login = new Login();
		// Timeout in seconds: the elapsed time checked below is at least 1000 ms.
		login.setTimeout(1);
		long start = System.currentTimeMillis();
		login.run();
		login.hide();
		assertTrue(login.hasTimedOut());
		assertTrue(System.currentTimeMillis() - start >= 1000);
	}

	/** A second shake stops the first; decoration can change after construction. */
	@Test
	public void loginShakesTwiceAndTakesDecoration() throws Exception {
		Login login = new Login();
		login.shake();
		login.shake();
		// Waits long enough for the animation to end; no AnimationThread may then be alive, so the
		// first shake's thread did not outlive the second.
		Thread.sleep(1500);
		assertFalse(Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t instanceof Login.AnimationThread));
		login.setDecorated(true);
		assertTrue(login.isDecorated());
	}

	/** Rows and the empty area below them alternate between the background and the stripe colour. */
	@Test
	public void cocoaTableStripesRowsAndEmptyArea() {
		BetterTableModel model = new BetterTableModel(new Object[] {"name"}, 0);
		model.addColumn("course");
		model.addRow(Arrays.asList(new Object[] {"alice", "6.001"}));
		CocoaTable table = new CocoaTable(2);
		table.setModel(model);
		int h = table.getRowHeight();
		// Six rows of height for a model with one row, so rows 1 to 5 are the empty area below it.
		table.setSize(100, 6 * h);
		BufferedImage image = new BufferedImage(100, 6 * h, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics g = image.createGraphics();
		g.setClip(0, 0, 100, 6 * h);
		table.paint(g);
		int stripe = new Color(237, 243, 254).getRGB();
		assertEquals(2, model.getColumnCount());
		// Sampled near the right edge in the middle of each row; row 0 is not striped, odd rows
		// are.
		assertTrue(image.getRGB(95, h / 2) != stripe);
		for (int row = 1; row < 6; row++)
			assertEquals("row " + row, row % 2 == 1, image.getRGB(95, row * h + h / 2) == stripe);
		image = new BufferedImage(100, 6 * h, BufferedImage.TYPE_INT_RGB);
		g = image.createGraphics();
		// The clip starts at row 3, and striping must still follow the absolute row, not the
		// clip's top.
		g.setClip(0, 3 * h, 100, 3 * h);
		table.paint(g);
		for (int row = 3; row < 6; row++)
			assertEquals("clipped row " + row, row % 2 == 1, image.getRGB(95, row * h + h / 2) == stripe);
	}

	/** Cells of a model made with a row count are null until set; the column class is Object then. */
	@Test
	public void emptyModelCellsAreNull() {
		// Two rows whose cells stay null until set.
		BetterTableModel model = new BetterTableModel(new Object[] {"name", "course"}, 2);
		assertEquals(Object.class, new BetterTableModel(new Object[] {"name"}, 0).getColumnClass(0));
		assertEquals(Object.class, model.getColumnClass(1));
		assertEquals(null, model.getValueAt(1, 1));
		model.setValueAt("alice", 1, 0);
		assertEquals("alice", model.getValueAt(1, 0));
	}
}
