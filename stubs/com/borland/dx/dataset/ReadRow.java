package com.borland.dx.dataset;

/**
 * Remplace com.borland.dx.dataset.ReadRow (DataExpress de Borland) : une ligne lue par nom de
 * colonne (sans egard a la casse).
 */
public abstract class ReadRow {
  protected Column[] columns = new Column[0];
  protected Object[] values;

  public Column[] getColumns() {
    return columns;
  }

  protected int index(String columnName) {
    if (values == null)
      throw new IllegalStateException("aucune ligne courante");
    for (int i = 0; i < columns.length; i++)
      if (columns[i].getColumnName().equalsIgnoreCase(columnName))
        return i;
    throw new IllegalArgumentException("colonne inconnue : " + columnName);
  }

  public int getInt(String columnName) {
    Object v = values[index(columnName)];
    if (v instanceof Number)
      return ((Number) v).intValue();
    return v == null ? 0 : Integer.parseInt(v.toString().trim());
  }

  public String getString(String columnName) {
    Object v = values[index(columnName)];
    return v == null ? null : v.toString();
  }
}
