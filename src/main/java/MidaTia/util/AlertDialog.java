/*
 * Dialog where the user types a message that is broadcast through a ReseauServeur. jbInit puts a
 * label and a text field in a bevelled panel above a row of OK and Cancel buttons. It wires both
 * buttons and the window's close box to package-private handlers through three small adapter
 * classes. Every handler ends by disposing the dialog.
 */
package MidaTia.util;

import MidaTia.securite.ReseauServeur;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;


public class AlertDialog extends Dialog {
  Panel panel1 = new Panel();
  Panel panel2 = new Panel();
  Panel dialogPanel = new Panel();
  BevelPanel bevelPanel1 = new BevelPanel();
  Button button1 = new Button();
  Button button2 = new Button();
  Label label1 = new Label();
  com.borland.jbcl.layout.XYLayout xYLayout1 = new XYLayout();
  /**
   * Set by setServer; while it is null, OK sends nothing and just closes the dialog.
   */
  ReseauServeur serveur;
  TextField textField1 = new TextField(24);
  BorderLayout borderLayout2 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  FlowLayout flowLayout1 = new FlowLayout();

  public AlertDialog(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
    try {
      jbInit();
    }
    catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * Non-modal; the one-argument form below also uses an empty title.
   */
  public AlertDialog(Frame owner, String title) {
    this(owner, title, false);
  }

  public AlertDialog(Frame owner) {
    this(owner, "", false);
  }

  private void jbInit() throws Exception {
    dialogPanel.setLayout(borderLayout2);
    bevelPanel1.setLayout(xYLayout1);
    xYLayout1.setHeight(60);
    xYLayout1.setWidth(390);
    button1.setLabel("OK");
    button1.addActionListener(new AlertDialog_button1_actionAdapter(this));
    button2.setLabel("Cancel");
    label1.setText("Entrer le message");
    // The field starts with hint text, so pressing OK without editing broadcasts that hint.
    textField1.setText("inscrire votre message ici");
    gridLayout1.setVgap(4);
    gridLayout1.setHgap(6);
    button2.addActionListener(new AlertDialog_button2_actionAdapter(this));
    this.addWindowListener(new AlertDialog_this_windowAdapter(this));
    panel1.add(panel2);
    bevelPanel1.setMargins(new Insets(4, 4, 4, 4));
    panel2.setLayout(gridLayout1);
    panel1.setLayout(flowLayout1);
    dialogPanel.setSize(new Dimension(400, 100));
    bevelPanel1.setBevelInner(1);
    bevelPanel1.setBevelOuter(2);
    bevelPanel1.add(label1, new XYConstraints(0, 0, 388, -1));
    bevelPanel1.add(textField1, new XYConstraints(0, 32, 388, -1));
    dialogPanel.add(panel1, BorderLayout.SOUTH);
    panel2.add(button1, null);
    panel2.add(button2, null);
    dialogPanel.add(bevelPanel1, BorderLayout.CENTER);
    this.add(dialogPanel, BorderLayout.CENTER);
    // pack sizes the dialog from the preferred sizes of the panels added above, so it must follow
    // all the add calls.
    this.pack();
    textField1.requestFocus();
  }


  public void setServer(ReseauServeur serveur){

	  this.serveur=serveur;
  }


  /**
   * Empty text closes the dialog without sending. Otherwise it calls alertAll on the server. If
   * that throws, the exception message goes to Messager.showSmallMessage. The dialog is disposed
   * whether the send succeeds or fails.
   */
  void button1_actionPerformed(ActionEvent e) {
    String nouveau = textField1.getText();
    if (nouveau == null || nouveau.length() == 0) {
      this.dispose();
      return;
    }

    try { if (serveur != null) serveur.alertAll(nouveau);}catch (Exception ex) {
      Messager.showSmallMessage("Avertissement", ex.getMessage(), 1, 15000);
    }
    this.dispose();
  }

  void button2_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  void this_windowClosing(WindowEvent e) {
    this.dispose();
  }
}
