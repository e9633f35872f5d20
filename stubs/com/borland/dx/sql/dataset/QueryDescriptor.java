package com.borland.dx.sql.dataset;

import com.borland.dx.dataset.ReadWriteRow;

/**
 * Remplace com.borland.dx.sql.dataset.QueryDescriptor (DataExpress de Borland) : la requete d'un
 * QueryDataSet et sa Database. Les appelants ne passent ni ligne de parametres (null), ni
 * executeOnOpen faux, ni option de chargement : open() execute la requete et charge tout.
 */
public class QueryDescriptor {
  Database database;
  String query;

  public QueryDescriptor(Database database, String query, ReadWriteRow parameters,
                         boolean executeOnOpen, int loadOption) {
    this.database = database;
    this.query = query;
  }
}
