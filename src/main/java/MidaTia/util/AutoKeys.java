/*
 * Hands out the next key value for each table and caches a WrapLong counter per table name after
 * the first database lookup. getNext reads the database when the table has no counter yet or when
 * inc is negative; otherwise it advances the cached counter. The lookup uses 0 as the base for an
 * empty table and the column's max otherwise, then add stores or resets the counter. One JDBC
 * connection is fetched lazily from the ObjectProvider and reused for every query.
 */
package MidaTia.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Hashtable;


public class AutoKeys implements KeyProvider {
  ObjectProvider connexion;

  private Hashtable keys;

  public AutoKeys(ObjectProvider connexions) {
    this.connexion = connexions;
    keys = new Hashtable();
  }

  /**
   * The cache is keyed by table name only, so different key columns of one table share one
   * counter. A negative inc forces a fresh read from the table.
   */
  public long getNext(String table, String cle, int inc) throws Exception {
    WrapLong wl = (WrapLong) keys.get(table);
    if (wl == null || inc < 0) {
      return getFromTable(table, cle, inc);
    }
    return wl.update(inc);
  }

  private long getFromTable(String table, String cle, int inc) throws Exception {
    StringBuffer bf = new StringBuffer();
    long suiv = 0;
    bf.append("select count(*) from ").append(table);
    Connection c = getConnection();
    Statement st = c.createStatement();
    ResultSet rs = st.executeQuery(bf.toString());
    if (rs.next()) {
      suiv = rs.getLong(1);
    }
    rs.close();
    st.close();
    // For an empty table, max is never queried and the counter starts from 0.
    if (suiv == 0) {
      return add(table, suiv, inc);
    }
    bf = new StringBuffer();
    bf.append("select max(").append(cle).append(") from ").append(table);
    st = c.createStatement();
    rs = st.executeQuery(bf.toString());
    if (rs.next()) {
      suiv = rs.getLong(1);
    }
    else {
      suiv = 0;
    }
    System.out.println(new StringBuffer("getfromtable ").append(table).append(suiv));
    rs.close();
    st.close();
    return add(table, suiv, inc);
  }

  /**
   * Synchronized, so two threads doing the first lookup for a table end up with one counter. The
   * later thread updates the existing counter instead, resetting it to the freshly read base first
   * when inc is negative.
   */
  private synchronized long add(String table, long suiv, int inc) throws Exception {
    WrapLong wl = (WrapLong) keys.get(table);
    if (wl != null) {
      if (inc < 0)
        wl.setCle(suiv);
      return wl.update(inc);
    }
    wl = new WrapLong(suiv);
    keys.put(table, wl);
    return wl.update(inc);
  }

  private Connection c = null;

  private synchronized Connection getConnection() throws Exception {
    if (c != null) {
      return c;
    }
    c = (Connection) connexion.get();
    return c;
  }

  /**
   * Returns true when at least one row has cle equal to key. The statement is closed in finally,
   * even when the query throws.
   */
  public boolean checkKey(String table, String cle, long key) throws Exception {
    StringBuffer bf = new StringBuffer();
    bf.append("select ").append(cle).append(" from ").append(table).append(" where ").append(
        cle).append('=').append(key);
    Connection c = getConnection();
    Statement st = c.createStatement();
    try {
      ResultSet rs = st.executeQuery(bf.toString());
      boolean trouve = rs.next();
      rs.close();
      return trouve;
    }
    finally {
      st.close();
    }
  }

}
