/*
 * Modal AWT dialog that collects a database URL, driver class, login and password, prefilled with
 * defaults, and saves them to a file named config in the working directory. OK checks that URL and
 * driver are non-empty, writes the four values one per line, and closes the dialog. Cancel and the
 * window close button only close it. The label/field pairs sit in a bordered grid panel, and the
 * buttons are placed at fixed coordinates below it. The dialog is modal by default, so a caller's
 * show() returns only after dispose(), and the file can be read right after.
 */
package general.factbase;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.Message;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Button;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.FileOutputStream;

public class ConfigDialog extends Dialog {
  Panel panel1 = new Panel();
  XYLayout xYLayout1 = new XYLayout();
  BevelPanel bevelPanel1 = new BevelPanel();
  Button button1 = new Button();
  Button button2 = new Button();
  Label label1 = new Label();
  TextField textField1 = new TextField(30);
  Label label2 = new Label();
  TextField textField2 = new TextField(30);
  Label label3 = new Label();
  TextField textField3 = new TextField(30);
  Label label4 = new Label();
  TextField textField4 = new TextField(30);
  /**
   * Four rows of label/field pairs, filled left to right in the order jbInit adds the components.
   */
  GridLayout gridLayout1 = new GridLayout(4,2);

  public ConfigDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
    try {
      // Layout errors are only printed, so the dialog still opens with whatever components were
      // set up.
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    this.add(panel1);
    this.pack();
  }

  public ConfigDialog(Frame frame, String title) {
    this(frame, title, true);
  }

  public ConfigDialog(Frame frame) {
    this(frame, "", true);
  }

  private void jbInit() throws Exception {
    xYLayout1.setWidth(320);
    xYLayout1.setHeight(243);
    bevelPanel1.setLayout(gridLayout1);
    button1.setLabel("OK");
    button1.addActionListener(new ConfigDialog_button1_actionAdapter(this));
    button2.setLabel("Cancel");
    label1.setText("Url");
    textField1.setText("jdbc:odbc:midatia");
    label2.setText("Driver");
    textField2.setText("sun.jdbc.odbc.JdbcOdbcDriver");
    label3.setText("Login");
    textField3.setText("system");
    label4.setText("Mot de passe");
    textField4.setText("manager");
    button2.addActionListener(new ConfigDialog_button2_actionAdapter(this));
    this.addWindowListener(new ConfigDialog_this_windowAdapter(this));
    panel1.setLayout(xYLayout1);
    panel1.add(bevelPanel1, new XYConstraints(9, 10, 298, 191));
    bevelPanel1.add(label1, null);
    bevelPanel1.add(textField1, null);
    bevelPanel1.add(label2, null);
    bevelPanel1.add(textField2, null);
    bevelPanel1.add(label3, null);
    bevelPanel1.add(textField3, null);
    bevelPanel1.add(label4, null);
    bevelPanel1.add(textField4, null);
    panel1.add(button1, new XYConstraints(67, 211, 74, 25));
    panel1.add(button2, new XYConstraints(163, 211, 77, 25));
  }

  void button1_actionPerformed(ActionEvent e) {
    String url = textField1.getText();
    String driver = textField2.getText();
    String login = textField3.getText();
    String password = textField4.getText();
    // Empty login or password are accepted; only URL and driver must be filled, and an error here
    // leaves the dialog open for correction.
    if (url.compareTo("") == 0) {
      messageDlg("Erreur!", "Specifier le chemin de la source de donn\u00e9es", 
                1);
      return;
    }
    if (driver.compareTo("") == 0) {
      messageDlg("Erreur!", "Specifier le driver \u00e0 utiliser", 1);
      return;
    }
    StringBuffer bf = new StringBuffer();
    try {
      String separateur = System.getProperty("line.separator");
      // The order url, driver, login, password, each ended by the platform separator, is the order
      // the reader expects.
      bf.append(url).append(separateur).append(driver).append(separateur).append(login).append(separateur).append(password).
          append(separateur);
      FileOutputStream out = new FileOutputStream("config");
      out.write(bf.toString().getBytes());
      out.close();
    }
    catch (Exception e1) {
      messageDlg("Erreur!", e1.getMessage(), 1);
    }
    // Also reached after a write failure, so the dialog closes once the error message has been
    // dismissed.
    this.dispose();
  }

  public int messageDlg(String title, String message, int buttonSet) {
    Frame frame = new Frame();
    Message msgDlg = new Message(frame, title, message);
    msgDlg.setButtonSet(buttonSet);
    msgDlg.show();
    frame.dispose();
    return msgDlg.getResult();
  }

  void button2_actionPerformed(ActionEvent e) {
    this.dispose();
  }

  void this_windowClosing(WindowEvent e) {
    this.dispose();
  }
}
