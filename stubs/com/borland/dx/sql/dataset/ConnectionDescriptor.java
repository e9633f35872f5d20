package com.borland.dx.sql.dataset;

/**
 * Remplace com.borland.dx.sql.dataset.ConnectionDescriptor (DataExpress de Borland) : URL JDBC,
 * login, mot de passe et driver d'une Database (prompt, la demande du mot de passe, n'est pas
 * offerte : les appelants passent false).
 */
public class ConnectionDescriptor {
  String url;
  String user;
  String password;
  String driver;

  public ConnectionDescriptor(String url, String user, String password, boolean prompt,
                              String driver) {
    this.url = url;
    this.user = user;
    this.password = password;
    this.driver = driver;
  }
}
