/*
 * Relays the window-closing event to AlertDialog.this_windowClosing, so the close box disposes the
 * dialog.
 */
package MidaTia.util;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;


class AlertDialog_this_windowAdapter extends WindowAdapter {
  AlertDialog adaptee;

  AlertDialog_this_windowAdapter(AlertDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void windowClosing(WindowEvent e) {
    adaptee.this_windowClosing(e);
  }
}
