/*
 * Holds one shared data module that connects through the JDBC-ODBC bridge and exposes a single
 * query dataset over the groupe table. The constructor runs jbInit, which sets the connection,
 * builds an AutoKeys generator on that connection and attaches an edit listener. When a row is
 * inserted into the dataset, the listener calls back into the module to fill the row's code column
 * with the next key. Callers get the instance through getDataModule.
 */
package MidaTia.test;

import MidaTia.util.AutoKeys;
import MidaTia.util.SingleFactory;

import borland.jbcl.dataset.DataModule;
import borland.jbcl.dataset.DataSet;
import borland.jbcl.dataset.DataSetException;
import borland.jbcl.dataset.EditAdapter;
import borland.jbcl.dataset.ReadWriteRow;
import borland.sql.dataset.ConnectionDescriptor;
import borland.sql.dataset.Database;
import borland.sql.dataset.QueryDataSet;
import borland.sql.dataset.QueryDescriptor;


public class DataModule1 implements DataModule {
  /**
   * Created on the first getDataModule call and returned by every later call.
   */
  private static DataModule1 myDM;
  Database database1 = new Database();
  QueryDataSet queryDataSet1 = new QueryDataSet();
  private AutoKeys cle;

  private void jbInit() throws Exception {
    database1.setConnection(new ConnectionDescriptor("jdbc:odbc:midatia", "", "",
        false,
        "sun.jdbc.odbc.JdbcOdbcDriver"));
    // Comes after setConnection so the key generator is handed the connection configured just
    // above.
    cle =new AutoKeys(new SingleFactory(database1.getJdbcConnection()));
    queryDataSet1.setQuery(new QueryDescriptor(
        database1, "select * from groupe", null, true,
        0));
    queryDataSet1.addEditListener(new QueryEditAdapter(this));
  }

  public DataModule1() {
    try {
      jbInit();
    } catch (Exception e) {
      // Wraps the checked failure, so getDataModule callers see an unchecked exception instead.
      throw new RuntimeException(e);
    }
  }

  public static DataModule1 getDataModule() {
    if (myDM == null)
      myDM = new DataModule1();
    return myDM;
  }

  public Database getDatabase1() {
    return database1;
  }

  public QueryDataSet getQueryDataSet1() {
    return queryDataSet1;
  }

  /**
   * Sets the new row's short code column to the next groupe key, asking for an increment of 1. Any
   * failure is rethrown as a DataSetException whose cause is the original exception.
   */
  void queryDataSet1_inserted(DataSet dataset) throws DataSetException  {
    try {
      ( (ReadWriteRow) dataset).setShort("code", (short) cle.getNext("groupe", "code", 1));
    }
    catch (Exception e) {
      throw (DataSetException) new DataSetException().initCause(e);
    }
  }


   /**
    * Forwards the dataset's inserted event to queryDataSet1_inserted on the owning module.
    */
   static class QueryEditAdapter extends EditAdapter {
    private DataModule1 adaptee;
    QueryEditAdapter(DataModule1 adaptee) {
      this.adaptee = adaptee;
    }

    public void inserted(DataSet dataset) throws DataSetException {
      adaptee.queryDataSet1_inserted(dataset);
    }
  }
}
