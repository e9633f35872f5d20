package borland.sql.dataset;

/**
 * Remplace borland.sql.dataset.Database (ancien DataExpress de Borland) : son successeur
 * com.borland.dx.sql.dataset.Database.
 */
public class Database extends com.borland.dx.sql.dataset.Database {
}
