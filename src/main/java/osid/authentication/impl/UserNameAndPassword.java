/*
 * Asks for a user name and password in a modal Swing dialog. It returns a two-element array: the
 * name as a String at index 0 and the password as a char array at index 1.
 */
package osid.authentication.impl;

import java.awt.FlowLayout;
import java.io.Serializable;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

import osid.authentication.AuthenticationException;

@SuppressWarnings("serial")
public class UserNameAndPassword implements Serializable {

	public Object[] getNameAndPassword() throws AuthenticationException {
		JTextField name ;
		JLabel nameLabel ;
		JPasswordField password ;
		JLabel passwordLabel ;
		JLabel mesLabel ;
		JFrame frame ;
		JDialog mesDialog ;
		Object[] nap ;

		try{
			name = new JTextField();
			nameLabel = new JLabel("Name");
			password =  new JPasswordField();
			passwordLabel = new JLabel("Password");
			mesLabel = new JLabel("To finish close dialog");
			frame = new JFrame("Kerberos Authentication");
			mesDialog = new JDialog(frame);

			name.setColumns(10);
			password.setColumns(10);
			nameLabel.setLabelFor(name);
			passwordLabel.setLabelFor(password);

			// Modal, so show blocks until the user closes the dialog; only then are the two fields
			// read.
			mesDialog.setModal(true);
			mesDialog.getContentPane().setLayout(new FlowLayout());
			mesDialog.getContentPane().setSize(100,100);
			(mesDialog.getContentPane()).add(nameLabel);
			(mesDialog.getContentPane()).add(name);
			(mesDialog.getContentPane()).add(passwordLabel);
			(mesDialog.getContentPane()).add(password);
			(mesDialog.getContentPane()).add(mesLabel);

			mesDialog.pack();
			mesDialog.show();

			nap = new Object[2];
			nap[0] = name.getText();
			nap[1] = password.getPassword();
			return nap;
		}catch(Throwable e){
			// Catching Throwable means any failure, such as HeadlessException when no display is
			// available, reaches callers as an AuthenticationException.
			throw new AuthenticationException("Operation failed ");
		}
	}
}
