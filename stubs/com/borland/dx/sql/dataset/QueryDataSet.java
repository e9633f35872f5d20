package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Remplace com.borland.dx.sql.dataset.QueryDataSet (DataExpress de Borland) : open() execute la
 * requete par JDBC et charge ses lignes ; post() ecrit la ligne courante (INSERT si elle vient
 * d'insertRow(), sinon UPDATE) et deleteRow() l'efface, dans la table du "from" de la requete,
 * la premiere colonne servant de cle.
 */
public class QueryDataSet extends DataSet {
  private QueryDescriptor descriptor;
  private boolean opened;

  public void setQuery(QueryDescriptor qd) {
    descriptor = qd;
    opened = false;
  }

  public void open() {
    if (opened)
      return;
    try {
      PreparedStatement st = connection().prepareStatement(descriptor.query);
      ResultSet rs = st.executeQuery();
      ResultSetMetaData md = rs.getMetaData();
      Column[] cols = new Column[md.getColumnCount()];
      for (int i = 0; i < cols.length; i++)
        cols[i] = new Column(md.getColumnLabel(i + 1), md.getColumnType(i + 1));
      columns = cols;
      rows.removeAllElements();
      while (rs.next()) {
        Object[] ligne = new Object[cols.length];
        for (int i = 0; i < cols.length; i++)
          ligne[i] = rs.getObject(i + 1);
        rows.addElement(ligne);
      }
      rs.close();
      st.close();
      opened = true;
    }
    catch (SQLException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
    if (!first())
      emptied();
  }

  private Connection connection() {
    return descriptor.database.getJdbcConnection();
  }

  private String table() {
    Matcher m = Pattern.compile("(?i)\\bfrom\\s+(\\w+)").matcher(descriptor.query);
    if (!m.find())
      throw new IllegalStateException("pas de table dans la requete : " + descriptor.query);
    return m.group(1);
  }

  private void execute(String sql, Object[] params) {
    try {
      PreparedStatement st = connection().prepareStatement(sql);
      for (int i = 0; i < params.length; i++)
        st.setObject(i + 1, params[i]);
      st.executeUpdate();
      st.close();
    }
    catch (SQLException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }

  /**
   * Writes straight to the table, with the first column as the key, whereas in DataExpress post()
   * only keeps the row in the data set and saveChanges() later writes it to the database.
   */
  public void post() {
    if (values == null)
      return;
    StringBuffer sql = new StringBuffer();
    Object[] params;
    if (inserting) {
      StringBuffer marques = new StringBuffer();
      sql.append("insert into ").append(table()).append(" (");
      for (int i = 0; i < columns.length; i++) {
        sql.append(i > 0 ? ", " : "").append(columns[i].getColumnName());
        marques.append(i > 0 ? ", ?" : "?");
      }
      sql.append(") values (").append(marques).append(')');
      params = values;
    }
    else {
      sql.append("update ").append(table()).append(" set ");
      for (int i = 0; i < columns.length; i++)
        sql.append(i > 0 ? ", " : "").append(columns[i].getColumnName()).append(" = ?");
      sql.append(" where ").append(columns[0].getColumnName()).append(" = ?");
      params = new Object[columns.length + 1];
      System.arraycopy(values, 0, params, 0, columns.length);
      params[columns.length] = getRowValues(current)[0];
    }
    execute(sql.toString(), params);
    if (inserting) {
      rows.addElement(values.clone());
      current = rows.size() - 1;
    }
    else
      rows.setElementAt(values.clone(), current);
    goToRow(current);
  }

  /**
   * Deletes from the table at once, whereas DataExpress keeps the deletion until saveChanges().
   */
  public void deleteRow() {
    if (values == null)
      return;
    if (!inserting) {
      execute("delete from " + table() + " where " + columns[0].getColumnName() + " = ?",
              new Object[] {getRowValues(current)[0]});
      rows.removeElementAt(current);
    }
    if (!goToRow(Math.min(current, rows.size() - 1)))
      emptied();
  }
}
