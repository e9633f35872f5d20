/*
 * Routes the Cancel button's action events to PasswordModifier.button2_actionPerformed, which
 * disposes the dialog without changing anything.
 */
package MidaTia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordModifier_button2_actionAdapter implements ActionListener {
  PasswordModifier adaptee;

  PasswordModifier_button2_actionAdapter(PasswordModifier adaptee) {
    this.adaptee = adaptee;
  }
  public void actionPerformed(ActionEvent e) {
    adaptee.button2_actionPerformed(e);
  }
}
