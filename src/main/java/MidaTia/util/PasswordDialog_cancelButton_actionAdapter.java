/*
 * Routes Cancel button actions to the dialog's cancelButton_actionPerformed, which leaves
 * cancelling to the controller without closing the dialog.
 */
package MidaTia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordDialog_cancelButton_actionAdapter implements ActionListener {
  PasswordDialog adaptee;

  PasswordDialog_cancelButton_actionAdapter(PasswordDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.cancelButton_actionPerformed(e);
  }
}
