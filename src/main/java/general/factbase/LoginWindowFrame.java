/*
 * Builds a 400 by 300 login window holding a label, a login field, a password field and a button
 * in a grid bag layout. Each component's action event is forwarded to its own method, and closing
 * the window ends the whole program.
 */
package general.factbase;

import java.awt.AWTEvent;
import java.awt.Button;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

public class LoginWindowFrame extends JFrame
{
	JPanel contentPane;
	TextField loginText = new TextField();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	Label label1 = new Label();
	TextField passwordText = new TextField();
	Button button1 = new Button();
	
	/**Construct the frame*/
	public LoginWindowFrame()
	{
		// Window events must be enabled so that processWindowEvent receives the closing event.
		enableEvents(AWTEvent.WINDOW_EVENT_MASK);
		try
		{
			// Any failure here is only printed, so the constructor still returns a frame, possibly
			// partly built.
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**Component initialization*/
	private void jbInit()
	throws Exception
	{
		contentPane=(JPanel)this.getContentPane();
		contentPane.setLayout(gridBagLayout1);
		this.setSize(new Dimension(400,300));
		this.setTitle("Login");
		loginText.setColumns(2);
		loginText.setText("textField2");
		loginText.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				loginText_actionPerformed(e);
			}
		});
		label1.setText("label1");
		passwordText.setText("textField1");
		passwordText.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				passwordText_actionPerformed(e);
			}
		});
		button1.setLabel("button1");
		button1.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				button1_actionPerformed(e);
			}
		});
		// Grid bag cells are placed by relative order, so the button at row 59 sits above the
		// login field (row 60) and the password field (row 61) in column 60. The label in column
		// 59 spans all three rows.
		contentPane.add(label1,new GridBagConstraints(59,59,1,3,0.0,0.0
													,GridBagConstraints.WEST,GridBagConstraints.NONE
													,new Insets(0,-4,0,4),0,0));
		// Only this field has weights, so any extra window space goes to its row and column. The
		// ipadx of 110 widens it, and the ipady of -2 makes it two pixels shorter.
		contentPane.add(loginText,new GridBagConstraints(60,60,1,1,1.0,1.0
													,GridBagConstraints.SOUTH,GridBagConstraints.NONE
													,new Insets(0,46,15,56),110,-2));
		contentPane.add(passwordText,new GridBagConstraints(60,61,1,1,0.0,0.0
													,GridBagConstraints.NORTH,GridBagConstraints.NONE
													,new Insets(15,0,71,8),107,-2));
		contentPane.add(button1,new GridBagConstraints(60,59,1,1,0.0,0.0
													,GridBagConstraints.CENTER,GridBagConstraints.NONE
													,new Insets(0,0,0,0),0,0));
	}
	
	/**Overridden so we can exit when window is closed*/
	protected void processWindowEvent(WindowEvent e)
	{
		// The superclass runs first so that registered window listeners see the event before the
		// exit.
		super.processWindowEvent(e);
		if(e.getID() == WindowEvent.WINDOW_CLOSING)
		{
			// This stops the whole JVM, including every other thread, not just this frame.
			System.exit(0);
		}
	}
	
	void loginText_actionPerformed(ActionEvent e)
	{
	}
	
	void passwordText_actionPerformed(ActionEvent e)
	{
	}
	
	void button1_actionPerformed(ActionEvent e)
	{
	}

}
