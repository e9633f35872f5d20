package borland.jbcl.dataset;

/**
 * Remplace borland.jbcl.dataset.ReadWriteRow (ancien DataExpress de Borland) : les setters de la
 * ligne courante ; borland.sql.dataset.QueryDataSet les tient de com.borland.dx.dataset.ReadWriteRow.
 */
public interface ReadWriteRow {
  void setShort(String columnName, short value);
}
