/*
 * Serializable holder of a JDBC url, driver class, login and password, which opens connections on
 * request. The constructor rejects a null url or driver and sets the driver in the jdbc.drivers
 * system property. getConnection loads the driver and passes the login and password only when the
 * login is non-empty.
 */
package MidaTia.util;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.Properties;


public class DataDescriptor implements Serializable{

  public String url;
  public String driver;
  public String login;
  public String passWord;

  public DataDescriptor(String url, String l, String p, String d) throws Exception {
    if (url == null || d == null) {
      throw new Exception("parametres nuls interdits");
    }
    this.url = url;
    this.passWord = p;
    this.login = l;
    this.driver = d;
    Properties P = System.getProperties();
    // Overwrites any jdbc.drivers value already set with this single driver instead of adding to
    // it.
    P.put("jdbc.drivers", d);
    System.setProperties(P);

  }

  public Connection getConnection() throws Exception {

    Class.forName(driver).newInstance();
    Connection con = null;
    if (login == null || login.equals(""))
      con = DriverManager.getConnection(url);

    else
      con = DriverManager.getConnection(url, login, passWord);

    return con;
  }

  public String toString() {
    return new StringBuffer(url).append(" ").append(driver).append(" ").append(login).
        append(" ").append(passWord).toString();

  }
}
