package com.borland.jbcl.control;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * Remplace com.borland.jbcl.control.ButtonDialog (JBCL de Borland) : dialogue modal qui montre un
 * texte et les boutons d'un jeu (masque : 1 OK, 2 Annuler, 4 Oui, 8 Non) et retient le bouton
 * presse (0 si la fenetre est fermee sans bouton).
 */
public class ButtonDialog extends Dialog implements ActionListener {
  private static final String[] NOMS = {"OK", "Annuler", "Oui", "Non"};
  private Panel boutons = new Panel(new FlowLayout());
  int result;

  public ButtonDialog(Frame frame, String title, String message) {
    super(frame, title, true);
    add(new Label(message), BorderLayout.CENTER);
    add(boutons, BorderLayout.SOUTH);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        dispose();
      }
    });
  }

  void setButtonSet(int buttonSet) {
    boutons.removeAll();
    for (int i = 0; i < NOMS.length; i++)
      if ((buttonSet & (1 << i)) != 0) {
        Button b = new Button(NOMS[i]);
        b.setActionCommand(String.valueOf(1 << i));
        b.addActionListener(this);
        boutons.add(b);
      }
  }

  public void actionPerformed(ActionEvent e) {
    result = Integer.parseInt(e.getActionCommand());
    dispose();
  }
}
