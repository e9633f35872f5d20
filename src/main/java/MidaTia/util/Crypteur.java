/*
 * Turns a key into a short fingerprint of at most 12 characters after appending a fixed suffix.
 * The method depends on the static TYPE set by the int constructor: the CRC32 value in decimal for
 * CHECK_TYPE, a SHA digest for MES_TYPE, and a hashCode-based prefix followed by the key
 * otherwise. TYPE and md are static, so constructing with any type changes every later digest
 * call.
 */
package MidaTia.util;

import java.security.MessageDigest;
import java.util.zip.CRC32;


public class Crypteur {
  private static final String CRYPTEUR="SALT_PLACEHOLDER";
  public static int TYPE = 0;

  public static final int CHECK_TYPE = 0;
  public static final int MES_TYPE = 1;
  public static final int OTHER_TYPE = 2;
  static MessageDigest md;
  static CRC32 checksum = new CRC32(); 

  public Crypteur() {
  }

  /**
   * MES_TYPE needs md to be created here, because digest with that type calls it directly.
   */
  public Crypteur(int type) throws Exception {
    if (type == MES_TYPE) {
      md = MessageDigest.getInstance("SHA");
    }
    TYPE = type;
  }

  public static synchronized String digest(String key) {
    key = key + CRYPTEUR;
    if (checksum == null) {
      checksum = new CRC32();
    }
    if (TYPE == 0) {
      checksum.update(key.getBytes());
      String temp = Long.toString(checksum.getValue());
      checksum.reset();
      if (temp.length() > 12) {
        temp = temp.substring(0, 12);
      }
      return temp;
    }
    else if (TYPE == MES_TYPE) {
      md.update(key.getBytes());
      // The raw digest bytes are decoded with the platform charset, so the characters returned
      // depend on that encoding.
      String temp = new String(md.digest());
      md.reset();
      if (temp.length() > 12) {
        temp = temp.substring(0, 12);
      }

      return temp;
    }
    else {
      // The suffix is appended a second time here. A hash of -123456789 gives the prefix
      // "-1234567", and the result is that prefix plus the first 4 characters of the suffixed key.
      String temp = key + CRYPTEUR;
      int tempo = temp.hashCode();
      temp = Integer.toString(tempo);

      if (temp.length() > 8) {
        temp = temp.substring(0, 8);
      }
      temp += key;
      if (temp.length() > 12) {
        temp = temp.substring(0, 12);
      }

      return temp;
    }
  }
}
