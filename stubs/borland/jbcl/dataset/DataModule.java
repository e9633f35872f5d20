package borland.jbcl.dataset;

/**
 * Remplace borland.jbcl.dataset.DataModule (ancien DataExpress de Borland) : l'interface qui marque
 * un module de donnees.
 */
public interface DataModule {
}
