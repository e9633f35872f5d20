package com.borland.dx.sql.dataset;

import java.sql.Connection;
import java.sql.DriverManager;

/**
 * Remplace com.borland.dx.sql.dataset.Database (DataExpress de Borland) : une connexion JDBC,
 * ouverte au premier getJdbcConnection() d'apres son ConnectionDescriptor.
 */
public class Database {
  private ConnectionDescriptor descriptor;
  private Connection connection;

  public void setConnection(ConnectionDescriptor cd) {
    descriptor = cd;
    connection = null;
  }

  public Connection getJdbcConnection() {
    if (connection == null)
      try {
        Class.forName(descriptor.driver);
        connection = DriverManager.getConnection(descriptor.url, descriptor.user,
                                                 descriptor.password);
      }
      catch (Exception e) {
        throw new RuntimeException(e.getMessage(), e);
      }
    return connection;
  }
}
