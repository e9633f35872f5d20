package MidaTia.util;

/** Donne l'utilisateur courant et son statut. */
public interface userSupplier {
  public int getUserCode();
  public int getUserStatus();
}
