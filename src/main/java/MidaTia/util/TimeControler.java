package MidaTia.util;

/** Recoit les sauts d'heure constates par un Horloger. */
public interface TimeControler {
  public void takeSaut(long temps);
}
