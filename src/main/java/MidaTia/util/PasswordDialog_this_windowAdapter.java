/*
 * Window listener for a PasswordDialog whose windowClosing is empty, so the close box does nothing
 * here.
 */
package MidaTia.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

class PasswordDialog_this_windowAdapter extends WindowAdapter {
  PasswordDialog adaptee;

  PasswordDialog_this_windowAdapter(PasswordDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {

  }
}
