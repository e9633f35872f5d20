package com.borland.jbcl.control;

import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Remplace com.borland.jbcl.control.DecoratedFrame (JBCL de Borland) : une Frame dont la fermeture
 * arrete la JVM (exitOnClose, par defaut), sinon la libere (disposeOnClose, par defaut), sinon rien.
 */
public class DecoratedFrame extends Frame {
  private boolean exitOnClose = true;
  private boolean disposeOnClose = true;

  public DecoratedFrame() {
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        if (exitOnClose)
          System.exit(0);
        else if (disposeOnClose)
          dispose();
      }
    });
  }

  public void setExitOnClose(boolean exit) {
    exitOnClose = exit;
  }

  public void setDisposeOnClose(boolean dispose) {
    disposeOnClose = dispose;
  }
}
