package com.borland.jbcl.control;

import java.awt.Frame;

/**
 * Remplace com.borland.jbcl.control.Message (JBCL de Borland) : un message dans un ButtonDialog
 * modal ; getResult() dit quel bouton a ete presse (1 OK, 2 Annuler, 4 Oui, 8 Non, 0 aucun).
 */
public class Message {
  public ButtonDialog dialog;

  public Message(Frame frame, String title, String message) {
    dialog = new ButtonDialog(frame, title, message);
    setButtonSet(1);
  }

  public void setButtonSet(int buttonSet) {
    dialog.setButtonSet(buttonSet);
  }

  public void show() {
    dialog.pack();
    dialog.setLocationRelativeTo(null);
    dialog.setVisible(true);
  }

  public int getResult() {
    return dialog.result;
  }
}
