package com.borland.dx.dataset;

/**
 * Remplace com.borland.dx.dataset.ReadWriteRow (DataExpress de Borland) : une ligne dont on change
 * les valeurs par nom de colonne.
 */
public abstract class ReadWriteRow extends ReadRow {
  public void setShort(String columnName, short value) {
    values[index(columnName)] = Short.valueOf(value);
  }

  public void setString(String columnName, String value) {
    values[index(columnName)] = value;
  }
}
