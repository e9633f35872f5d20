package sun.jdbc.odbc;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

/**
 * Remplace le pont JDBC-ODBC sun.jdbc.odbc.JdbcOdbcDriver, retire de Java : une URL
 * jdbc:odbc:NOM est resolue par le fichier des sources de donnees (proprietes NOM.url, NOM.user,
 * NOM.password ; chemin dans la propriete systeme odbc.dsn, par defaut /etc/jdbc-odbc.properties)
 * et la connexion est ouverte par le vrai driver. Sans login de l'appelant (null ou vide), celui
 * de la source de donnees sert, comme une DSN ODBC qui porte le sien.
 */
public class JdbcOdbcDriver implements Driver {
  private static final String PREFIXE = "jdbc:odbc:";

  static {
    try {
      DriverManager.registerDriver(new JdbcOdbcDriver());
    }
    catch (SQLException e) {
      throw new ExceptionInInitializerError(e);
    }
  }

  public boolean acceptsURL(String url) {
    return url != null && url.startsWith(PREFIXE);
  }

  public Connection connect(String url, Properties info) throws SQLException {
    if (!acceptsURL(url))
      return null;
    String nom = url.substring(PREFIXE.length());
    String fichier = System.getProperty("odbc.dsn", "/etc/jdbc-odbc.properties");
    Properties dsn = new Properties();
    try (InputStream in = new FileInputStream(fichier)) {
      dsn.load(in);
    }
    catch (IOException e) {
      throw new SQLException("fichier des sources de donnees illisible : " + fichier, e);
    }
    String cible = dsn.getProperty(nom + ".url");
    if (cible == null)
      throw new SQLException("source de donnees inconnue : " + nom + " (" + fichier + ")");
    String user = info.getProperty("user");
    String password = info.getProperty("password");
    if (user == null || user.equals("")) {
      user = dsn.getProperty(nom + ".user");
      password = dsn.getProperty(nom + ".password");
    }
    try {
      Class.forName("org.mariadb.jdbc.Driver");
    }
    catch (ClassNotFoundException e) {
      throw new SQLException("driver introuvable : org.mariadb.jdbc.Driver", e);
    }
    Properties p = new Properties();
    if (user != null)
      p.put("user", user);
    if (password != null)
      p.put("password", password);
    return DriverManager.getConnection(cible, p);
  }

  public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
    return new DriverPropertyInfo[0];
  }

  public int getMajorVersion() {
    return 1;
  }

  public int getMinorVersion() {
    return 0;
  }

  public boolean jdbcCompliant() {
    return false;
  }

  public Logger getParentLogger() throws SQLFeatureNotSupportedException {
    throw new SQLFeatureNotSupportedException();
  }
}
