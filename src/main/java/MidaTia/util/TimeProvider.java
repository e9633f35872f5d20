package MidaTia.util;

import java.util.Date;

/** Donne l'heure courante a qui en a besoin. */
public interface TimeProvider {
  public Date getTime();
}
