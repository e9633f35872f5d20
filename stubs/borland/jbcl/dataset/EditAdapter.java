package borland.jbcl.dataset;

/**
 * Remplace borland.jbcl.dataset.EditAdapter (ancien DataExpress de Borland) : ecouteur des
 * editions d'un QueryDataSet ; inserted est appele quand insertRow() ouvre une ligne.
 */
public class EditAdapter {
  public void inserted(DataSet dataSet) throws DataSetException {
  }
}
