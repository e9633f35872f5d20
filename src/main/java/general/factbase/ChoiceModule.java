/*
 * Builds, on first use, one shared DataExpress module whose QueryDataSet reads every PROVIDER row.
 * It uses the descriptor of the running counter, trying the personal counter before the network
 * one. Later calls return that same instance even if the running counter changes.
 */
package general.factbase;

import MidaTia.util.DataDescriptor;

import com.borland.dx.sql.dataset.ConnectionDescriptor;
import com.borland.dx.sql.dataset.Database;
import com.borland.dx.sql.dataset.QueryDataSet;
import com.borland.dx.sql.dataset.QueryDescriptor;

/**
 * Le module de donnees de ProviderChoiceFrame : les providers, lus dans la base
 * du compteur en marche.
 */
public class ChoiceModule {
  private static ChoiceModule myDM;
  Database database1 = new Database();
  QueryDataSet providerDataSet = new QueryDataSet();

  private ChoiceModule(DataDescriptor dd) {
    database1.setConnection(new ConnectionDescriptor(dd.url, dd.login, dd.passWord,
        false,
        dd.driver));
    providerDataSet.setQuery(new QueryDescriptor(
        database1, "select * from PROVIDER", null, true,
        0));
  }

  /**
   * Synchronized so that two first calls cannot build two modules. If no counter is running it
   * throws and leaves myDM null, so the next call tries again.
   */
  public static synchronized ChoiceModule getDataModule() throws Exception {
    if (myDM == null) {
      ActiveSession compteur = PersonnalCounter.getCompter();
      if (compteur == null)
        compteur = NetCompter.getCompter();
      if (compteur == null)
        throw new FactException("aucun compteur en marche : pas de base pour lire les providers");
      myDM = new ChoiceModule(compteur.getDataDescriptor());
    }
    return myDM;
  }

  public QueryDataSet getProviderDataSet() {
    return providerDataSet;
  }
}
