/*
 * Drives a shown FrameTest window to check that inserting from the navigator fills the GROUPE grid
 * and the database. The test finds the list and edit panel inside the grid control and checks the
 * starting row count. It presses "+" and reads the code the data set assigned. It then types the
 * remaining fields, presses "Valider", and checks both the list and the GROUPE row in the test
 * database.
 */
package MidaTia.test;

import static org.junit.Assert.*;

import MidaTia.util.ToolsTest;

import general.factbase.TestDb;

import java.awt.EventQueue;
import java.awt.List;
import java.awt.Panel;
import java.awt.TextField;
import java.sql.Connection;
import java.sql.ResultSet;

import org.junit.Test;

/** la grille des GROUPE ; l'insertion du navigateur prend le code suivant d'AutoKeys */
public class FrameTestTest {

  @Test public void groupGridInsertsWithNextCode() throws Exception {
    // Called by hand because JUnit runs @BeforeClass only for the class that declares it; it
    // points the DSN at the test database and resets it, so the grid starts from the five rows
    // asserted below.
    ToolsTest.dsn();
    FrameTest f = new FrameTest();
    try {
      f.show();
      List lignes = null;
      Panel edition = null;
      for (java.awt.Component c : f.gridControl1.getComponents()) {
        if (c instanceof List) lignes = (List) c;
        if (c instanceof Panel) edition = (Panel) c;
      }
      assertEquals(5, lignes.getItemCount());
      assertTrue(ToolsTest.press(f.navigatorControl1, "+"));
      assertEquals(1025, f.dataModule11.getQueryDataSet1().getInt("code"));
      String[] saisie = {null, "essai", "u", "groupe saisi dans la grille"};
      // Index 0 of saisie is null and never used; only components 1 to 3 of the edit panel receive
      // text.
      for (int i = 1; i < saisie.length; i++)
        ((TextField) edition.getComponent(i)).setText(saisie[i]);
      // An empty task run and waited on the event thread lets pending AWT events from setText be
      // handled before "Valider" is pressed.
      EventQueue.invokeAndWait(() -> { });
      assertTrue(ToolsTest.press(f.navigatorControl1, "Valider"));
      assertEquals(6, lignes.getItemCount());
      try (Connection c = TestDb.connect();
           ResultSet rs = c.createStatement().executeQuery("select LIBELLE from GROUPE where CODE=1025")) {
        assertTrue(rs.next());
        assertEquals("essai", rs.getString(1).trim());
      }
    } finally {
      f.dispose();
    }
  }
}
