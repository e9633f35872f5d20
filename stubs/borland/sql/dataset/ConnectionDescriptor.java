package borland.sql.dataset;

/**
 * Remplace borland.sql.dataset.ConnectionDescriptor (ancien DataExpress de Borland) : son
 * successeur com.borland.dx.sql.dataset.ConnectionDescriptor.
 */
public class ConnectionDescriptor extends com.borland.dx.sql.dataset.ConnectionDescriptor {
  public ConnectionDescriptor(String url, String user, String password, boolean prompt,
                              String driver) {
    super(url, user, password, prompt, driver);
  }
}
