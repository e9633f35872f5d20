package com.borland.dx.dataset;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

/**
 * Remplace com.borland.dx.dataset.DataSet (DataExpress de Borland) : les lignes chargees et la
 * ligne courante (une copie, qui ne passe dans les lignes qu'a post()). insertRow() ouvre une
 * ligne vide ; quitter une ligne sans post() abandonne ses changements. Les vues (grille) sont
 * prevenues de chaque changement par addChangeListener.
 */
public abstract class DataSet extends ReadWriteRow {
  protected Vector rows = new Vector();
  protected int current = -1;
  protected boolean inserting;
  private Vector vues = new Vector();

  public abstract void open();

  public abstract void post();

  public abstract void deleteRow();

  /** Appele quand insertRow() a ouvert la ligne vide, avant que les vues le sachent. */
  protected void inserted() {
  }

  public int getRowCount() {
    return rows.size();
  }

  public int getRow() {
    return inserting ? -1 : current;
  }

  public Object[] getRowValues(int row) {
    return (Object[]) rows.elementAt(row);
  }

  public boolean goToRow(int row) {
    if (row < 0 || row >= rows.size())
      return false;
    current = row;
    values = getRowValues(row).clone();
    inserting = false;
    changed();
    return true;
  }

  public boolean first() {
    return goToRow(0);
  }

  public boolean last() {
    return goToRow(rows.size() - 1);
  }

  public boolean next() {
    return goToRow(current + 1);
  }

  public boolean prior() {
    return goToRow(current - 1);
  }

  public void insertRow() {
    values = new Object[columns.length];
    inserting = true;
    inserted();
    changed();
  }

  /** Plus de ligne courante (aucune ligne). */
  protected void emptied() {
    current = -1;
    values = null;
    inserting = false;
    changed();
  }

  public void addChangeListener(ActionListener l) {
    vues.addElement(l);
  }

  protected void changed() {
    for (int i = 0; i < vues.size(); i++)
      ((ActionListener) vues.elementAt(i)).actionPerformed(
          new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "changed"));
  }
}
