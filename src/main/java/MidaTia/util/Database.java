/*
 * Extends DataDescriptor with a JDBC-backed Fonction and ObjectFactory. execute takes an Object
 * array whose first element selects the action: 0 runs a query and returns the ResultSet, 1 runs
 * an update and returns its count, and 2 inserts a row with a generated key. Any other code
 * throws. createObject returns a new connection on each call.
 */
package MidaTia.util;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;


public class Database extends DataDescriptor implements Fonction,ObjectFactory {
  /**
   * Runs after the super constructor has set url and driver, so construction opens a connection
   * and fails if that connection fails.
   */
  private Connection request = getConnection();

  public Database(String url, String l, String p, String d) throws Exception {
    super(url, l, p, d);
  }

  /**
   * Unlike the inherited version, this only loads the driver class and does not create an instance
   * of it.
   */
  public Connection getConnection() throws Exception {
    System.out.print("connection tentee");
    Class.forName(driver);
    if (login == null || login.compareTo("") == 0)
      return DriverManager.getConnection(url);
    return DriverManager.getConnection(url, login, passWord);
  }

  
  public int insertAuto(Connection con,  String query,String table,String cle ) throws Exception{
    Statement st=con.createStatement();
    ResultSet rs =st.executeQuery(new StringBuffer("select max(").append(cle).append(") from ").append(table).toString());
    long suiv;
    // If the max is 41, the new key is 42. On an empty table max returns one NULL row, getLong
    // gives 0, and the key becomes 1.
    if (rs.next())suiv=rs.getLong(1)+1;else suiv=1;
    rs.close();
    // query supplies the values after the key, so the key must be the table's first column. For
    // example, "'abc', 3" becomes "insert into t values (42, 'abc', 3)".
    String update=new StringBuffer("insert into ").append(table).
                  append(" values (").append(suiv).append(", ").append(query).append(")").toString();
    int n=st.executeUpdate(update);
    st.close();
  return n;
  }
  
  public Object execute(Object query) throws Exception {
    // Array layout: [Integer code, Connection, SQL string, table, key column]; the last two are
    // read only for code 2.
    Object[] v=(Object[])query;
    int i = ((Integer) v[0]).intValue();
    if (i == 0) {
      Statement st = ((Connection) v[1]).createStatement();
      return st.executeQuery( (String) v[2]);
    }
    if (i == 1) {
      Statement st = ((Connection) v[1]).createStatement();
      return new Integer(st.executeUpdate( (String) v[2]));
    }
    if (i==2){
      return new Integer(insertAuto((Connection) v[1],  (String) v[2],(String) v[3],(String) v[4]));
    }
    throw new Exception();
  }

  public Object createObject() throws Exception {
    return getConnection();
  }
}
