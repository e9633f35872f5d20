package com.borland.jbcl.view;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.TextEvent;
import java.awt.event.TextListener;

/**
 * Remplace com.borland.jbcl.view.GridView (JBCL de Borland) : les lignes d'un DataSet, une par
 * ligne de liste sous l'en-tete des colonnes ; choisir une ligne en fait la ligne courante du
 * DataSet. Hors lecture seule, une rangee de champs sous la liste edite la ligne courante.
 */
public class GridView extends Panel implements ActionListener, ItemListener {
  private static final int LARGEUR = 10;
  private DataSet dataSet;
  private boolean readOnly;
  private Label entete = new Label();
  private List liste = new List(3);
  private Panel edition = new Panel(new GridLayout(1, 0));

  public GridView() {
    super(new BorderLayout());
    Font f = new Font("Monospaced", Font.PLAIN, 12);
    entete.setFont(f);
    liste.setFont(f);
    add(entete, BorderLayout.NORTH);
    add(liste, BorderLayout.CENTER);
    add(edition, BorderLayout.SOUTH);
    liste.addItemListener(this);
  }

  /** une grille sans taille donnee garde la hauteur d'une grille JBCL (environ 110 points) */
  public Dimension getPreferredSize() {
    Dimension d = super.getPreferredSize();
    return new Dimension(d.width, Math.min(d.height, 110));
  }

  public void setReadOnly(boolean ro) {
    readOnly = ro;
    actionPerformed(null);
  }

  public void setDataSet(DataSet ds) {
    dataSet = ds;
    ds.open();
    ds.addChangeListener(this);
    actionPerformed(null);
  }

  /**
   * Each value is cut or padded to ten characters on a list line, unlike the JBCL grid, which
   * shows values in sized cells.
   */
  private static String cellule(Object v) {
    String s = v == null ? "" : v.toString();
    return s.length() > LARGEUR ? s.substring(0, LARGEUR)
                                : (s + "          ").substring(0, LARGEUR);
  }

  /** Le DataSet a change : lignes, ligne courante et champs d'edition refaits. */
  public void actionPerformed(ActionEvent e) {
    if (dataSet == null)
      return;
    Column[] cols = dataSet.getColumns();
    StringBuffer t = new StringBuffer();
    for (int i = 0; i < cols.length; i++)
      t.append(cellule(cols[i].getColumnName())).append(' ');
    entete.setText(t.toString());
    liste.removeAll();
    for (int r = 0; r < dataSet.getRowCount(); r++) {
      StringBuffer l = new StringBuffer();
      Object[] v = dataSet.getRowValues(r);
      for (int i = 0; i < v.length; i++)
        l.append(cellule(v[i])).append(' ');
      liste.add(l.toString());
    }
    if (dataSet.getRow() >= 0) {
      liste.select(dataSet.getRow());
      liste.makeVisible(dataSet.getRow());
    }
    int voulus = readOnly ? 0 : cols.length;
    if (edition.getComponentCount() != voulus) {
      edition.removeAll();
      for (int i = 0; i < voulus; i++) {
        final String nom = cols[i].getColumnName();
        final TextField champ = new TextField(LARGEUR);
        // Each keystroke goes into the current row through setString, whereas the JBCL grid edits
        // a value in the cell itself.
        champ.addTextListener(new TextListener() {
          public void textValueChanged(TextEvent ev) {
            if (!champ.getText().equals(valeur(nom)))
              dataSet.setString(nom, champ.getText());
          }
        });
        edition.add(champ);
      }
      validate();
    }
    for (int i = 0; i < edition.getComponentCount(); i++)
      ((TextField) edition.getComponent(i)).setText(valeur(cols[i].getColumnName()));
  }

  private String valeur(String nom) {
    try {
      String v = dataSet.getString(nom);
      return v == null ? "" : v;
    }
    catch (IllegalStateException aucuneLigne) {
      return "";
    }
  }

  /**
   * Choosing another line drops changes not yet posted, whereas DataExpress would post them on
   * leaving the row.
   */
  public void itemStateChanged(ItemEvent e) {
    if (liste.getSelectedIndex() >= 0)
      dataSet.goToRow(liste.getSelectedIndex());
  }
}
