/*
 * Shows a two-row table in a frame, then runs a Login dialog with the frame as parent and prints
 * who logged in and whether it timed out before disposing of the frame.
 */
package edu.mit.osidutil.swing;

import java.util.Arrays;

import javax.swing.JFrame;
import javax.swing.JScrollPane;

/**
 * Example: a striped CocoaTable over a BetterTableModel, then the Login dialog.
 */
public class SwingExample {

	public static void main(String[] args) {
		BetterTableModel model = new BetterTableModel(new Object[] {"student", "course"}, 0);
		model.addRow(Arrays.asList(new Object[] {"alice", "6.001"}));
		model.addRow(Arrays.asList(new Object[] {"bob", "18.03"}));
		CocoaTable table = new CocoaTable(2);
		table.setModel(model);
		JFrame frame = new JFrame("CocoaTable");
		frame.add(new JScrollPane(table));
		frame.setSize(300, 200);
		frame.setVisible(true);

		Login login = new Login(frame);
		login.setTimeout(30);
		// Blocks until the user submits or the timeout passes.
		login.run();
		// The dialog is hidden by the caller after run returns.
		login.hide();
		System.out.println("user=" + login.getUser() + " timedOut=" + login.hasTimedOut());
		frame.dispose();
	}
}
