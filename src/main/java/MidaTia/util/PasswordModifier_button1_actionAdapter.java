/*
 * Routes the OK button's action events to PasswordModifier.button1_actionPerformed, which
 * validates and submits the password change.
 */
package MidaTia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordModifier_button1_actionAdapter implements ActionListener {
  PasswordModifier adaptee;

  PasswordModifier_button1_actionAdapter(PasswordModifier adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button1_actionPerformed(e);
  }
}
