package borland.jbcl.dataset;

/**
 * Remplace borland.jbcl.dataset.DataSet (ancien DataExpress de Borland) : le type que recoivent les
 * EditAdapter ; borland.sql.dataset.QueryDataSet, un com.borland.dx.dataset.DataSet, le porte. Une
 * interface, pour que ce QueryDataSet herite de son successeur.
 */
public interface DataSet {
}
