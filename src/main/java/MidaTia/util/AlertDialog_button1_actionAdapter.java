/*
 * Relays OK button action events to AlertDialog.button1_actionPerformed, so that handler can stay
 * package-private.
 */
package MidaTia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;


class AlertDialog_button1_actionAdapter implements ActionListener {
  AlertDialog adaptee;

  AlertDialog_button1_actionAdapter(AlertDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.button1_actionPerformed(e);
  }
}
