/*
 * Dialog for changing a password. It has three masked fields for the old password, the new one and
 * its confirmation, plus OK and Cancel buttons. OK checks that the new password and its
 * confirmation match. If they do, it calls PasswordControler.changePassword and closes the dialog
 * on success. A mismatch, or an exception from the controller, shows an error and keeps the dialog
 * open. Cancel and the window close box both dispose the dialog.
 */
package MidaTia.util;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.LabelControl;
import com.borland.jbcl.control.Message;
import com.borland.jbcl.control.TabsetControl;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;

public class PasswordModifier extends Dialog {
  PasswordControler pc;
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  BevelPanel bevelPanel1 = new BevelPanel();
  Button button1 = new Button();
  Button button2 = new Button();
  TabsetControl tabsetControl1 = new TabsetControl();
  TextField lastPassword = new TextField(8);
  TextField newPassword = new TextField(8);
  TextField confirm = new TextField(8);
  LabelControl labelControl1 = new LabelControl();
  LabelControl labelControl2 = new LabelControl();
  LabelControl labelControl3 = new LabelControl();

  public PasswordModifier(Frame frame, String title, boolean modal,PasswordControler passco) {
    super(frame, title, modal);
    pc=passco;
    // Even if jbInit fails partway, panel1 is still added and the dialog packed, so the dialog
    // opens with whatever was built.
    try  {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }	
	this.add(panel1);
	this.pack();
  }
  /**
   * Modal by default; the two-argument form below also uses an empty title.
   */
  public PasswordModifier(Frame frame, String title,PasswordControler pc) {
    this(frame, title, true,pc);
    
  	
  }
  public PasswordModifier(Frame frame,PasswordControler pc) {
this(frame, "", true,pc);
  	
  }
  private void jbInit() throws Exception  {
    // XYLayout places children at absolute pixel positions inside a panel fixed at 320 by 243.
    xYLayout1.setWidth(320);
    xYLayout1.setHeight(243);
    button1.setLabel("OK");
    button1.addActionListener(new PasswordModifier_button1_actionAdapter(this));
    button2.setLabel("Cancel");
	lastPassword.setText("");
	// The echo character '*' hides all three passwords as they are typed.
	lastPassword.setEchoChar('*');
	newPassword.setEchoChar('*');
	confirm.setEchoChar('*');
	newPassword.setText("");
	confirm.setText("");
	labelControl1.setText("Ancien mot de passe");
	labelControl2.setText("Nouveau mot de passe");
	labelControl3.setText("Confirmer");
					   
    button2.addActionListener(new
    PasswordModifier_button2_actionAdapter(this));
    this.addWindowListener(new PasswordModifier_this_windowAdapter(this));
    panel1.setLayout(xYLayout1);
    panel1.add(bevelPanel1, new XYConstraints(9, 10, 298, 191));
    bevelPanel1.add(lastPassword, new XYConstraints(169, 41, 106, -1));
    bevelPanel1.add(newPassword, new XYConstraints(169,78, 106, -1));
	bevelPanel1.add(confirm, new XYConstraints(169,113, 106, -1));
	bevelPanel1.add(labelControl1, new XYConstraints(9, 45, -1, -1));	
	bevelPanel1.add(labelControl2, new XYConstraints(9, 81, -1, -1));
	bevelPanel1.add(labelControl3, new XYConstraints(9, 114, -1, -1));
    panel1.add(button1, new XYConstraints(67, 211, 74, 25));
    panel1.add(button2, new XYConstraints(163, 211, 77, 25));
    panel1.add(tabsetControl1, new XYConstraints(368, 50, -1, -1));
	
  }
  
  /**
   * Same as PasswordFrame.messageDlg, but exceptions propagate instead of returning 0; every
   * caller here uses button set 1.
   */
  public int messageDlg(String title,String message, int buttonSet){
	Frame frame=new Frame();
	Message msgDlg=new Message(frame,title,message);
	msgDlg.setButtonSet(buttonSet);
	msgDlg.show();
	frame.dispose();
	return msgDlg.getResult();	
}
 
  void button1_actionPerformed(ActionEvent e) 
  { 
  		// compareTo is exact and case-sensitive, so "abc" and "ABC" count as a mismatch.
  		if (newPassword.getText().compareTo(confirm.getText())!=0)
		{
			messageDlg("Erreur","La confirmation du mot de passe est fausse",1);
		}
		else
		{
			try{
				// Passes the confirmation text, which at this point equals the new password.
				pc.changePassword(lastPassword.getText(),confirm.getText());
				messageDlg("Confirmation","Mot de passe chang\u00e9",1);
				this.dispose();
			}
			catch(Exception e1){messageDlg("Erreur",e1.getMessage(),1);}
		}
  
  }

  void button2_actionPerformed(ActionEvent e) 
  { 
  	this.dispose();
  
  }

  void this_windowClosing(WindowEvent e) 
  {
  	this.dispose();
  }
}
