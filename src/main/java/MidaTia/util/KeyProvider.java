package MidaTia.util;

/**
 * LocalKeyProvider also calls getNext with increments 0 and -1, so implementations must accept
 * them.
 */
public interface KeyProvider {


  /**
   * Renvoie une clé unique pour la table, colonne en paramètre
   * Les valeur des clés est soumise à l'increment, de sorte qu'une clé
   * l,l+increment,l+2*increment
   */
  public long getNext(String table,String colonne,int increment) throws Exception;

  /**<p>Indique que le keyProvider est autorisé à verifier si la clé paramètre
   * est déja utilisée dans la table.</p>
   *
   * Peut permettre de corriger à l'insertion d'éventuelles erreurs</p>
   */
   public boolean checkKey(String table,String colonne,long key) throws Exception;
}
