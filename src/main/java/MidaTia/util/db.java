package MidaTia.util;

/** Trace des etapes du compteur personnel. */
public class db {
  public static void write(String s) {
    System.out.println(s);
  }
}
