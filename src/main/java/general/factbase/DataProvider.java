/*
 * Adapts the client's static state to the provider interfaces: connection descriptors, the current
 * user's code and status, and key allocation and checking, all delegated to FactClient.
 */
package general.factbase;

import MidaTia.util.DataDescriptor;
import MidaTia.util.KeyProvider;
import MidaTia.util.ObjectProvider;
import MidaTia.util.userSupplier;

import com.borland.dx.sql.dataset.ConnectionDescriptor;

public class DataProvider implements ObjectProvider, userSupplier, KeyProvider
{
  FactClient fc = FactClient.getClient();

  /**
   * Builds a new descriptor from the client's data descriptor on each call; a null descriptor
   * means the client has not started, and an exception is raised.
   */
  public Object get() throws Exception {
    DataDescriptor dd = FactClient.getDataDescriptor();
    if (dd != null)
      return new ConnectionDescriptor(dd.url, dd.login, dd.passWord, false,
                                      dd.driver);
    else throw new Exception("client non demarre");
  }

  public int getUserCode() {
    return FactClient.getUserCode();
  }

  public int getUserStatus() {
    return FactClient.getUserStatus();
  }

  public void release(Object o) {
  }

  public long getNext(String table, String cle, int inc) throws Exception {
    return fc.getNext(table, cle, inc);
  }
  public boolean checkKey(String table, String cle, long key)  throws Exception  {
    return fc.checkKey(table, cle, key);
  }

}
