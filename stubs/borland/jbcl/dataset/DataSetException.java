package borland.jbcl.dataset;

/**
 * Remplace borland.jbcl.dataset.DataSetException (ancien DataExpress de Borland) : l'erreur que
 * peut lever un EditAdapter.
 */
public class DataSetException extends Exception {
}
