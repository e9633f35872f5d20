/*
 * Sends the window-closing event to PasswordModifier.this_windowClosing, so the close box disposes
 * the dialog like Cancel does.
 */
package MidaTia.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswordModifier_this_windowAdapter extends WindowAdapter {
  PasswordModifier adaptee;

  PasswordModifier_this_windowAdapter(PasswordModifier adaptee) {
    this.adaptee = adaptee;
  }
  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
