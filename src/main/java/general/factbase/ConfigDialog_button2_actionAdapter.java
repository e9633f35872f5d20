/*
 * Forwards Cancel button clicks to the owning dialog, which closes without writing any
 * configuration file.
 */
package general.factbase;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class ConfigDialog_button2_actionAdapter implements ActionListener {
  ConfigDialog adaptee;

  ConfigDialog_button2_actionAdapter(ConfigDialog adaptee) {
    this.adaptee = adaptee;
  }

  public void actionPerformed(ActionEvent e) {
    adaptee.button2_actionPerformed(e);
  }
}
