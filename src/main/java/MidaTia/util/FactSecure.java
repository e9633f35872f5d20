/*
 * Ties the factbase to one fixed database: the constructor installs automatic keys and a
 * connection, and as an object provider each get returns whatever the descriptor's getConnection
 * gives while release does nothing.
 */
package MidaTia.util;

import general.factbase.Factbase;

public class FactSecure extends Factbase implements ObjectProvider{
 DataDescriptor dd = new DataDescriptor("jdbc:odbc:midatia","system","DB_PASSWORD",
                                        "sun.jdbc.odbc.JdbcOdbcDriver");
 public FactSecure() throws Exception{
   AutoKeys keys = new AutoKeys(this);
   setKeyProvider(keys);
  setConnection(dd.getConnection());
 }

 public Object get() throws Exception{
   return dd.getConnection();
 }
 public void release(Object object){return;}
}
