package general.factbase;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;

/** The tests' own database (system property test.db, else midatia_test), rebuilt by FactCode.createBd. */
public class TestDb {
  public static final String NAME = System.getProperty("test.db", "midatia_test");
  public static final String URL = "jdbc:mariadb://localhost/" + NAME;
  public static final String DRIVER = "org.mariadb.jdbc.Driver";

  /** drops and creates the database, then builds the schema and its seed rows */
  public static void fresh() throws Exception {
    try (Connection c = DriverManager.getConnection("jdbc:mariadb://localhost/", "system", "manager");
         Statement st = c.createStatement()) {
      st.execute("DROP DATABASE IF EXISTS " + NAME);
      st.execute("CREATE DATABASE " + NAME);
    }
    FactCode.createBd(URL, "system", "manager", DRIVER);
  }

  public static Connection connect() throws Exception {
    return DriverManager.getConnection(URL, "system", "manager");
  }

  /** runs one statement of test data */
  public static void exec(String sql) throws Exception {
    try (Connection c = connect(); Statement st = c.createStatement()) {
      st.execute(sql);
    }
  }
}
