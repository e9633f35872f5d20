package com.borland.dx.dataset;

import java.sql.Types;

/**
 * Remplace com.borland.dx.dataset.Column (DataExpress de Borland) : le nom d'une colonne et son
 * type, code comme les Variant de DataExpress (3 SHORT, 4 INT, 5 LONG, 6 FLOAT, 7 DOUBLE,
 * 10 BIGDECIMAL, 11 BOOLEAN, 13 DATE, 14 TIME, 15 TIMESTAMP, 16 STRING).
 */
public class Column {
  private String columnName;
  private int dataType;

  /** typeSql : le type java.sql.Types de la colonne lue. */
  public Column(String columnName, int typeSql) {
    this.columnName = columnName;
    switch (typeSql) {
      case Types.TINYINT: case Types.SMALLINT: dataType = 3; break;
      case Types.INTEGER: dataType = 4; break;
      case Types.BIGINT: dataType = 5; break;
      case Types.REAL: dataType = 6; break;
      case Types.FLOAT: case Types.DOUBLE: dataType = 7; break;
      case Types.DECIMAL: case Types.NUMERIC: dataType = 10; break;
      case Types.BIT: case Types.BOOLEAN: dataType = 11; break;
      case Types.DATE: dataType = 13; break;
      case Types.TIME: dataType = 14; break;
      case Types.TIMESTAMP: dataType = 15; break;
      default: dataType = 16;
    }
  }

  public String getColumnName() {
    return columnName;
  }

  public int getDataType() {
    return dataType;
  }
}
