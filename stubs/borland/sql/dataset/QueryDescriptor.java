package borland.sql.dataset;

/**
 * Remplace borland.sql.dataset.QueryDescriptor (ancien DataExpress de Borland) : son successeur
 * com.borland.dx.sql.dataset.QueryDescriptor.
 */
public class QueryDescriptor extends com.borland.dx.sql.dataset.QueryDescriptor {
  public QueryDescriptor(Database database, String query,
                         com.borland.dx.dataset.ReadWriteRow parameters, boolean executeOnOpen,
                         int loadOption) {
    // Unlike DataExpress, which binds the parameters row into the query and honours executeOnOpen,
    // this stub ignores parameters, executeOnOpen and loadOption.
    super(database, query, parameters, executeOnOpen, loadOption);
  }
}
