package edu.mit.osidutil.swing;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.Timer;

/**
 * This class specifies the behavior for a login dialog.  It can be invoked a number of ways.
 * For instance, it can be run in the background and not block or run in the thread of launch
 * to prevent further execution until a successful login has been obtained.
 */
public class Login
{
	/**
	 * the parent frame of the Login window
	 */
	private Frame parent = null;
	/**
	 * the Login dialog
	 */
	private JDialog loginDialog;
	/**
	 * the location to place the Login dialog
	 */
	private Point position;
	/**
	 * the title label
	 */
	private JLabel titleLabel;
	/**
	 * an optional Box to place the logo
	 */
	private Box logoBox;
	/**
	 * Box layout component
	 */
	private Box commandBox;
	/**
	 * an optional Box to put padding on the right side of the dialog
	 */
	private Box rightPadding;	
	/**
	 * an optional icon to represent the company, organization, etc.
	 */
	private ImageIcon image;
	/**
	 * the login field to hold the username
	 */
	private JTextField loginField;
	/**
	 * the password field
	 */
	private JPasswordField passwordField;
	/**
	 * a timer to know when to timeout the Login dialog
	 */
	private Timer loginTimer;
	/**
	 * flag set when the Login dialog has timed out
	 */
	private boolean timedOut = false;
	/**
	 * a holder for the entered username
	 */
	private String user;
	/**
	 * a holder for the entered password
	 */
	private String password;

	private boolean isShaking = false;
	/**
	 * Set true only by login() or timeout() under the monitor; it is what releases waitForLogin.
	 */
	private boolean done;
	/**
	 * the starting time of the dialog shaking animation
	 */
	private Date shakeStart;
	/**
	 * the shaking 'thread' container
	 */
	private AnimationThread shakeThread;
	/**
	 * the login 'thread' container
	 */
	private LoginThread loginThread;
	/**
	 * the default font for the title banner
	 */
	private Font bannerFont;
	/**
	 * Flag for modality
	 */
	private boolean modal = true;

	/* the following are the default parameters that are used to customize Login dialogs */
	/**
	 * the default title
	 */
	private String banner = "Login";
	/**
	 * default font name for the title banner
	 */
	private String banner_font_name = "Sans-Serif";
	private String logo_file = null;
	/**
	 * default font size for the title banner
	 */
	private int banner_font_size = 16;
	/**
	 * default font style for the title banner
	 */
	private String banner_font_style = "bold";
	/**
	 * whether the dialog should be drawn with a border (true) or just the contents (false)
	 */
	private boolean decorated = false;
	/**
	 * whether the dialog should shake when an incorrect login is attempted
	 */
	private boolean shake_on_incorrect_login = true;
	/**
	 * the duration of the shake animation in milliseconds
	 */
	private int shake_duration = 500;
	/**
	 * Milliseconds between shake steps.
	 */
	private int shake_delay = 30;
	/**
	 * Pixels moved to either side of the rest position.
	 */
	private int shake_amplitude = 1;

	/**
	 * Seconds before an unanswered dialog times out, e.g. 6 gives a 6000 ms timer.
	 */
	private int timeout = 6;

	/**
	 * Constructor initializes the Login dialog as a modal window.
	 * See each 'setter'
	 * method for specifics in what can be customized.
	 */
	public
	Login ()
	{
		buildWindow();
	}

	/**
	 * Constructor initializes the Login dialog and sets the parent frame.
	 *
	 * @param parent the frame to be the dialog's parent
	 */
	public
	Login (
		Frame parent
	)
	{
		this.parent = parent;
		buildWindow();
	}

	public
	Login (
		boolean modal
	)
	{
		this.modal = modal;
		buildWindow();
	}

	public
	Login (
		Frame parent,
		boolean modal
	)
	{
		this.modal = modal;
		this.parent = parent;
		buildWindow();
	}

	/**
	* Display the Login dialog.
	*/
	public void
	run ()
	{
		// setVisible(true) on a modal dialog blocks until the dialog is hidden, so it runs on its
		// own thread while this thread waits below.
		loginThread = new LoginThread(this);
		loginThread.launch(this);
		loginThread.start();
		done = false;

		waitForLogin();
	}

	public void
	hide ()
	{
		loginDialog.setVisible(false);
	}

	public void
	waitForLogin ()
	{
		timedOut = false;

		// A Swing Timer repeats by default and fires on the event thread. Stopping it first makes
		// the timeout happen once.
		loginTimer = new Timer(timeout * 1000, new ActionListener()
			{
				public void
				actionPerformed (
					ActionEvent event
				)
				{
					Login.this.loginTimer.stop();
					Login.this.timeout();
				}
			}
		);

		loginTimer.start();

		// The loop ends only once done is set. wait() releases the monitor so login() and
		// timeout(), which notify under the same lock, can run.
		while (!done)
		{
			try
			{
				synchronized (this)
				{
					wait();

					loginTimer.stop();
				}
			}
			catch (InterruptedException ie)
			{
				/* ignore */
			}
		}
	}

	/**
	 * Clears done and waits again with a fresh timer; the dialog stays shown.
	 */
	public void
	again ()
	{
		if (shake_on_incorrect_login)
		{
			shake();
		}

		done = false;
		passwordField.selectAll();
		loginField.requestFocus();

		waitForLogin();
	}

	public void
	reset ()
	{
		// setText(null) clears both fields before the dialog is shown again.
		loginField.setText(null);
		passwordField.setText(null);

		run();
	}

	public String
	getUser ()
	{
		return user;
	}

	public String
	getPassword ()
	{
		return password;
	}

	public boolean
	hasTimedOut ()
	{
		// True only when the last wait was ended by the timer rather than by the login button.
		return timedOut;
	}

	public void
	shake ()
	{
		isShaking = true;
		shakeStart = new Date();
		// Each call stops the earlier animation thread and starts a new one; move() stops it once
		// shake_duration has passed.
		if (shakeThread != null) shakeThread.finished();
		shakeThread = new AnimationThread(this);
		shakeThread.animate(this, shake_delay);
		shakeThread.start();
	}

	public int
	getTimeout ()
	{
		return timeout;
	}

	public void
	setTimeout (
		int seconds
	)
	{
		timeout = seconds;
	}

	public ImageIcon
	getImage ()
	{
		return image;
	}

	public void
	setImage (
		String file
	)
	{
		getClass().getResource(file);
		if (file != null)
		{
			// The image is loaded from the given path. A null path adds right padding instead.
			image = new ImageIcon(file);
			setImage(image);
		}
		else
		{
			rightPadding.add(Box.createHorizontalStrut(20));
		}
	}

	public void
	setImage (
		ImageIcon image
	)
	{
		// Clearing both boxes first keeps repeated calls from stacking logos or struts. The 20px
		// strut pads the right side only when there is no logo.
		rightPadding.removeAll();
		logoBox.removeAll();

		if (image != null)
		{
			JLabel imageLabel = new JLabel(image);
			logoBox.add(imageLabel);
		}
		else
		{
			rightPadding.add(Box.createHorizontalStrut(20));
		}
	}

	public String
	getBanner ()
	{
		return banner;
	}

	public void
	setBanner (
		String banner
	)
	{
		this.banner = banner;
		titleLabel.setText(banner);
	}

	public Font
	getBannerFont ()
	{
		return bannerFont;
	}

	public void
	setBannerFont (
		Font font
	)
	{
		bannerFont = font;
		titleLabel.setFont(font);
	}

	public boolean
	getShakeOnIncorrectLogin ()
	{
		return shake_on_incorrect_login;
	}

	public void
	setShakeOnIncorrectLogin (
		boolean b
	)
	{
		shake_on_incorrect_login = b;
	}

	public boolean
	isDecorated ()
	{
		return decorated;
	}

	public void
	setDecorated (
		boolean b
	)
	{
		decorated = b;
		// Decoration can change only while the dialog is not displayable, and buildWindow packed it.
		loginDialog.dispose();
		loginDialog.setUndecorated(!b);
		loginDialog.pack();
	}

	public boolean
	isModal ()
	{
		return modal;
	}
	
	public void
	setModal (
		boolean modal
	)
	{
		this.modal = modal;
		loginDialog.setModal(modal);
	}

	public Frame
	getParent ()
	{
		return parent;
	}

	private void
	buildWindow ()
	{
		// JDialog takes parent and modality at construction, so every constructor assigns them
		// before calling buildWindow.
		loginDialog = new JDialog(parent, modal);
		JPanel outerBorder = new JPanel();
		loginDialog.getContentPane().add(outerBorder);
		outerBorder.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));

		JPanel panel = new JPanel();
		outerBorder.add(panel);
		panel.setBorder(BorderFactory.createEtchedBorder());

		Box upper = new Box(BoxLayout.X_AXIS);
		panel.add(upper);
		upper.add(Box.createHorizontalStrut(10));
		panel.add(Box.createVerticalStrut(25));

		logoBox = new Box(BoxLayout.Y_AXIS);
		upper.add(logoBox);
		upper.add(Box.createHorizontalStrut(10));

		Box upperCenter = new Box(BoxLayout.Y_AXIS);
		upper.add(upperCenter);
		
		rightPadding = new Box(BoxLayout.Y_AXIS);
		upper.add(rightPadding);

		Box titleBox = new Box(BoxLayout.X_AXIS);
		upperCenter.add(titleBox);
		titleLabel = new JLabel(banner);

		// The style is matched without regard to case: "bold", "italic", anything else gives
		// plain.
		if (banner_font_style.equalsIgnoreCase("bold"))
		{
			bannerFont = new Font(banner_font_name, Font.BOLD, banner_font_size);
		}
		else if(banner_font_style.equalsIgnoreCase("italic"))
		{
			bannerFont = new Font(banner_font_name, Font.ITALIC, banner_font_size);
		}
		else
		{
			bannerFont = new Font(banner_font_name, Font.PLAIN, banner_font_size);
		}
		titleLabel.setFont(bannerFont);
		titleBox.add(titleLabel);

		upperCenter.add(Box.createVerticalStrut(20));

		Box upperCenterLower = new Box(BoxLayout.X_AXIS);
		upperCenter.add(upperCenterLower);

		Box upperCenterLowerLeft = new Box(BoxLayout.Y_AXIS);
		upperCenterLower.add(upperCenterLowerLeft);
		upperCenterLowerLeft.add(new JLabel("Username:"));
		upperCenterLowerLeft.add(Box.createVerticalStrut(20));
		upperCenterLowerLeft.add(new JLabel("Password:"));
		upperCenterLower.add(Box.createHorizontalStrut(20));

		Box upperCenterLowerRight = new Box(BoxLayout.Y_AXIS);
		upperCenterLower.add(upperCenterLowerRight);
		loginField = new JTextField(14);
		upperCenterLowerRight.add(loginField);
		upperCenterLowerRight.add(Box.createVerticalStrut(20));
		passwordField = new JPasswordField(14);
		upperCenterLowerRight.add(passwordField);

		upperCenter.add(Box.createVerticalStrut(20));
		commandBox = new Box(BoxLayout.X_AXIS);
		upperCenter.add(commandBox);

		JButton loginButton = new JButton("login");
		commandBox.add(loginButton);
		// Enter in either field triggers the login button.
		loginDialog.getRootPane().setDefaultButton(loginButton);
		loginButton.addActionListener(
			new ActionListener()
			{
				public void
				actionPerformed (
					ActionEvent e
				)
				{
					login();
				}
			}
		);

		if (logo_file != null)
		{
			setImage(logo_file);
		}
		else
		{
			rightPadding.add(Box.createHorizontalStrut(20));
		}

		loginDialog.setResizable(false);
		loginDialog.setUndecorated(!decorated);
		// Packed before centering so the dialog size is known. E.g. a 1280x800 screen and a
		// 300x200 dialog give (490, 300). This point is also the rest position the shake returns
		// to.
		loginDialog.pack();
			
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension window = loginDialog.getSize();
		position = new Point((screen.width - window.width)/2,(screen.height - window.height)/2);
		loginDialog.setLocation(position);
	}

	private void
	move ()
	{
		Date now = new Date();
		// Once shake_duration ms have passed, the thread is stopped and the dialog is put back at
		// rest. With 500 ms and a 30 ms delay, that is about 16 steps.
		if (shakeStart.getTime()+shake_duration < now.getTime())
		{
			isShaking = false;
			shakeThread.finished();

			loginDialog.setLocation(position);
		}
		else
		{
			Point point = loginDialog.getLocation();
			// Alternates between rest + amplitude and rest - amplitude, jumping to the opposite
			// side on each step.
			if (point.getX() < position.getX())
			{
				point.setLocation(position.getX()+shake_amplitude, position.getY());
			}
			else if (point.getX() >= position.getX())
			{
				point.setLocation(position.getX()-shake_amplitude, position.getY());
			}

			loginDialog.setLocation(point);
		}
	}

	private void
	login ()
	{
		// The username is trimmed; the password is kept exactly as typed.
		user = loginField.getText().trim();
		password = new String(passwordField.getPassword());

		// Must run under the same monitor as waitForLogin for notifyAll to wake it.
		synchronized (this)
		{
			done = true;
			notifyAll();
		}
	}

	private void
	timeout ()
	{
		synchronized (this)
		{
			done = true;
			timedOut = true;
			notifyAll();
		}
	}

	static class AnimationThread extends Thread
	{
		private Login login;

		private int delay;
		private boolean running;

		private final Login owner;

		AnimationThread (
			Login owner
		)
		{
			super();
			this.owner = owner;
			running = true;
		}
		
		public void
		animate (
			Login login,
			int delay
		)
		{
			this.login = login;
			this.delay = delay;
		}

		public void
		finished ()
		{
			running = false;
		}

		public void
		run ()
		{
			while (running)
			{
				try
				{
					// An exception from sleep or move is printed and the loop goes on until
					// finished() is called.
					sleep(delay); /* delay before rendering */
					login.move();
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}

	static class LoginThread extends Thread
	{
		private Login login;

		private final Login owner;

		LoginThread (
			Login owner
		)
		{
			super();
			this.owner = owner;
		}

		public void
		launch (
			Login login
		)
		{
			this.login = login;
		}

		public void
		finished ()
		{
			login.loginDialog.setVisible(false);
		}

		public void
		run ()
		{
			// Blocks here while the dialog is modal; this is why the dialog is shown on its own
			// thread.
			login.loginDialog.setVisible(true);
		}
	}
}	// class Login
