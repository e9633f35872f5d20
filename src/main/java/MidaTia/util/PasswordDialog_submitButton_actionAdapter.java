/*
 * Runs PasswordDialog.submitButton_actionPerformed on a new thread for each click, so the AWT
 * event thread is not held while the submit runs.
 */
package MidaTia.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PasswordDialog_submitButton_actionAdapter implements ActionListener, Runnable {
  PasswordDialog adaptee;
  ActionEvent evt;

  PasswordDialog_submitButton_actionAdapter(PasswordDialog adaptee) {
    this.adaptee = adaptee;
  }
  public void run() {
  	adaptee.submitButton_actionPerformed(evt);
  }

  public void actionPerformed(ActionEvent e) {
  	Thread t=new Thread(this);
  	t.start();

  }
}
