package MidaTia.util;

/** La derniere clef donnee pour une table. */
public class WrapLong {
  private long cle;

  public WrapLong(long cle) {
    this.cle = cle;
  }

  public synchronized void setCle(long cle) {
    this.cle = cle;
  }

  /** ajoute inc et renvoie la nouvelle clef */
  public synchronized long update(int inc) {
    cle += inc;
    return cle;
  }
}
