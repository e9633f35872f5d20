package borland.sql.dataset;

import borland.jbcl.dataset.DataSet;
import borland.jbcl.dataset.DataSetException;
import borland.jbcl.dataset.EditAdapter;
import borland.jbcl.dataset.ReadWriteRow;

import java.util.Vector;

/**
 * Remplace borland.sql.dataset.QueryDataSet (ancien DataExpress de Borland) : son successeur
 * com.borland.dx.sql.dataset.QueryDataSet, qui previent ses EditAdapter de chaque insertRow().
 */
public class QueryDataSet extends com.borland.dx.sql.dataset.QueryDataSet
    implements DataSet, ReadWriteRow {
  private Vector editeurs = new Vector();

  public void addEditListener(EditAdapter l) {
    editeurs.addElement(l);
  }

  protected void inserted() {
    try {
      for (int i = 0; i < editeurs.size(); i++)
        ((EditAdapter) editeurs.elementAt(i)).inserted(this);
    }
    catch (DataSetException e) {
      throw new RuntimeException(e.getMessage(), e);
    }
  }
}
