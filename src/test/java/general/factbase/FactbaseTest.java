/*
 * Checks the schema and seed that FactCode.createBd leaves through TestDb.fresh, the amounts
 * Session computes from a regime's zones, sous-zones, tranches and UF rows, and the Factbase reads
 * and writes the programs call. Tests needing a Factbase call open(), which rebuilds the database,
 * installs an AutoKeys key provider and connects, and the @After method closes that connection.
 * The pricing test changes tariff rows with SQL between calls and restores those the later checks
 * depend on.
 */
package general.factbase;

import static org.junit.Assert.*;

import MidaTia.securite.Evenement;
import MidaTia.util.AutoKeys;
import MidaTia.util.Crypteur;
import MidaTia.util.ObjectProvider;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

import org.junit.After;
import org.junit.Test;

/** FactCode.createBd, Session's pricing and the Factbase calls the programs rest on. */
public class FactbaseTest {
  /**
   * Set only by open(); stays null in tests that never call it, and close then does nothing.
   */
  private Factbase fb;

  @After
  public void close() throws Exception {
    if (fb != null) fb.closeConnection();
  }

  /** a Factbase on a fresh test database, keys from AutoKeys as the programs give them */
  private Factbase open() throws Exception {
    TestDb.fresh();
    Factbase.setKeyProvider(new AutoKeys(new ObjectProvider() {
      public Object get() throws Exception { return TestDb.connect(); }
      public void release(Object o) { }
    }));
    fb = new Factbase();
    fb.setConnection(TestDb.connect());
    return fb;
  }

  private static long count(String sql) throws Exception {
    try (Connection c = TestDb.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      rs.next();
      return rs.getLong(1);
    }
  }

  private static Date at(int y, int m, int d, int h, int min, int s) {
    // Takes a 1-based month and converts it for GregorianCalendar, whose months count from 0, in
    // the local time zone.
    return new GregorianCalendar(y, m - 1, d, h, min, s).getTime();
  }

  private static Date plus(Date d, int seconds) {
    // The 1000L makes the product a long, so large second counts cannot overflow int.
    return new Date(d.getTime() + seconds * 1000L);
  }

  @Test
  public void createBdBuildsSchemaAndSeedThenStopsAtFirstCreate() throws Exception {
    TestDb.fresh();
    assertEquals(35, count("select count(*) from information_schema.tables where table_schema='" + TestDb.NAME + "'"));
    assertEquals(1, count("select count(*) from UTILISATEUR where login='system' and password='" + Crypteur.digest("manager") + "'"));
    assertEquals(2, count("select count(*) from REGIME"));
    assertEquals(14, count("select count(*) from JOUR"));
    assertEquals(21, count("select count(*) from MENU where codepere=1"));
    assertEquals(1000, count("select montant from CONSOMMATION where codeutilisateur=1"));
    assertEquals(1, count("select count(*) from information_schema.statistics where table_schema='" + TestDb.NAME + "' and index_name='logins'"));
    try {
      FactCode.createBd(TestDb.URL, "system", "manager", TestDb.DRIVER);
      fail("a second creation must stop");
    } catch (Exception e) {
      // The second run must fail on the existing REGIME table, and the counts below show it added
      // no seed rows.
      assertTrue(e.getMessage(), e.getMessage().toUpperCase().contains("REGIME"));
    }
    assertEquals(2, count("select count(*) from REGIME"));
    assertEquals(1, count("select count(*) from UTILISATEUR"));
  }

  /** prices a session of regime r from debut to each date in turn, returns the last amount */
  private static double price(Regime r, long consoInit, Date debut, Date... dates) throws Exception {
    // Session takes a Vector of regimes, so the single regime is wrapped in one.
    Vector regimes = new Vector();
    regimes.addElement(r);
    Session s = new Session(regimes, consoInit, debut);
    double m = 0;
    // Each call advances the same session, so intermediate dates change the result only through
    // the state they leave.
    for (Date d : dates) m = s.getNewMontant(d);
    return m;
  }

  @Test
  public void sessionPricesByZoneSousZoneTrancheAndUf() throws Exception {
    open();
    TestDb.exec("insert into UTILISATEUR values(2,'client','x','client',null,null,null,6,null,1024)");
    // Columns are user, regime, credit, tempsconso and state; 970 seconds consumed puts the user
    // 30 s below the tranche boundary set later.
    TestDb.exec("insert into CONSOMMATION values(2,2,1000,970,'a')");
    Consommation conso = fb.getUserConso(2);
    Regime r = fb.getRegime(conso.getRegime());
    Date ten = at(2024, 3, 13, 10, 0, 0);

    // UF 2 of the seed: 0.278 a second
    assertEquals(60 * 0.278, price(r, 0, ten, plus(ten, 30), plus(ten, 60)), 1e-9);
    // LARGEUR 60: each started minute costs COUT
    TestDb.exec("update UF set largeur=60, cout=10 where code=2");
    assertEquals(10, price(r, 0, ten, plus(ten, 60)), 1e-9);
    // At 61 s a second minute has started, so two units of 10 are charged.
    assertEquals(20, price(r, 0, ten, plus(ten, 60), plus(ten, 61)), 1e-9);
    TestDb.exec("update UF set largeur=0, cout=0.278 where code=2");

    // a second sous-zone from minute 720 with its own UF: the price changes at noon
    TestDb.exec("update SOUSZONE set fin=720 where code=2");
    TestDb.exec("insert into SOUSZONE values(3,'apres-midi','',720,1440,2)");
    TestDb.exec("insert into UF values(3,3,2,0,1)");
    Date before = at(2024, 3, 13, 11, 59, 30);
    // From 11:59:30, 30 s at 0.278 (8.34) before noon plus 30 s at 1 after it gives 38.34.
    assertEquals(30 * 0.278 + 30, price(r, 0, before, plus(before, 60)), 1e-9);
    // no new lookup inside the sous-zone: a cost changed meanwhile is not read
    Vector regimes = new Vector();
    regimes.addElement(r);
    Session s = new Session(regimes, 0, ten);
    s.getNewMontant(plus(ten, 10));
    TestDb.exec("update UF set cout=5 where code=2");
    // The cost raised to 5 is ignored: 20 s stay at 0.278, 5.56, and the duration is 20000 ms.
    assertEquals(20 * 0.278, s.getNewMontant(plus(ten, 20)), 1e-9);
    assertEquals(20000, s.getDuree());
    TestDb.exec("update UF set cout=0.278 where code=2");

    // a tranche boundary at 1000 s consumed: GLOBAL counts from TEMPSCONSO (970), SESSION from 0
    TestDb.exec("update TRANCHE set fin=1000 where code=2");
    TestDb.exec("insert into TRANCHE values(3,'au-dela','',1000,10000000,2)");
    TestDb.exec("insert into UF values(4,2,3,0,1)");
    assertEquals(Regime.GLOBAL, r.getTypeTranche());
    long init = r.getTypeTranche() == Regime.GLOBAL ? conso.tempsConso : 0;
    // Counting from 970, the first 30 s fall in tranche 2 at 0.278 and the next 30 s in tranche 3
    // at 1, giving 38.34.
    assertEquals(30 * 0.278 + 30, price(r, init, ten, plus(ten, 60)), 1e-9);
    TestDb.exec("update REGIME set typetranche=1 where code=2");
    // The regime is read again because the object still holds the old tranche type.
    r = fb.getRegime(2);
    init = r.getTypeTranche() == Regime.GLOBAL ? conso.tempsConso : 0;
    // Counted from 0 per session, 60 s stay under 1000, so all of it is billed at 0.278.
    assertEquals(60 * 0.278, price(r, init, ten, plus(ten, 60)), 1e-9);

    // a JOUR of type 0 for the day of the year wins over the weekly rows, until midnight
    TestDb.exec("insert into ZONE values(3,'fete','',2)");
    TestDb.exec("insert into SOUSZONE values(4,'fete','',0,1440,3)");
    TestDb.exec("insert into UF values(5,4,2,0,2)");
    Calendar c = new GregorianCalendar();
    c.setTime(ten);
    TestDb.exec("insert into JOUR values(15,3,0," + c.get(Calendar.DAY_OF_YEAR) + ")");
    // The holiday zone's UF charges 2 a second, so 60 s cost 120.
    assertEquals(120, price(r, 0, ten, plus(ten, 60)), 1e-9);
    Date late = at(2024, 3, 13, 23, 59, 30);
    // From 23:59:30, 30 s at 2 before midnight, then the next day falls back to the weekly zone at
    // 0.278: 60 + 8.34.
    assertEquals(30 * 2 + 30 * 0.278, price(r, 0, late, plus(late, 60)), 1e-9);
  }

  @Test
  public void factbaseCallsStoreAndReturnWhatTheSchemaSays() throws Exception {
    open();
    TestDb.exec("insert into UTILISATEUR values(2,'caisse','" + Crypteur.digest("pw") + "','c',null,null,null,6,null,2)");
    TestDb.exec("insert into CONSOMMATION values(2,2,50,10,'l')");
    // The user has two consumption rows; getUserConso must return the one in state a, credit 1000
    // and 100 seconds.
    TestDb.exec("insert into CONSOMMATION values(2,2,1000,100,'a')");

    // consumption, regime, tariff lookups
    Consommation conso = fb.getUserConso(2);
    assertEquals(1000, conso.credit, 0);
    assertEquals(100, conso.tempsConso);
    assertEquals('a', conso.etat);
    try {
      // A user without consumption rows raises FactException.
      fb.getUserConso(3);
      fail();
    } catch (FactException e) { }
    assertEquals(Regime.PROVIDER, fb.getRegime(1).getTypeRegime());
    assertEquals(1, fb.getRegime(2).getTypeRegime());
    assertEquals(2, fb.getTranche(2, 100).getCode());
    // Minute 600 of the day falls in the seed's full-day sous-zone 2.
    SousZone sz = fb.getSousZone(2, 600);
    assertEquals(2, sz.getCode());
    assertEquals(0, sz.getDebut());
    assertEquals(1440, sz.getFin());
    assertEquals("base", sz.libelle);
    UF uf = fb.ufParams(new UF(2, 2));
    assertEquals(0.278, uf.getCout(), 0);
    assertEquals(0, uf.getLargeur());
    assertEquals(2, fb.getCodeZone(2, new GregorianCalendar()));

    // menus: through USERGROUP (system in Administrateurs) and through the user's own group
    ResultSet rs = fb.getUserMenu(1, 1);
    int n = 0;
    while (rs.next()) {
      n++;
      assertEquals(1, rs.getInt("codePere"));
      assertTrue(rs.getString("commande").startsWith("midatiaFrames."));
    }
    assertEquals(21, n);
    rs = fb.getUserMenu(2, 2);
    n = 0;
    while (rs.next()) n++;
    assertEquals(4, n);
    rs = fb.getMenu(1);
    assertTrue(rs.next());
    assertEquals(0, rs.getInt("codePere"));
    assertEquals("Administration", rs.getString("libelle"));
    fb.closeMenu();

    // active sessions, sessions, consumption
    int code = fb.createActiveSession(2, "poste1", 5000L);
    fb.createActiveSession(40, 1, "poste2", 6000L);
    assertTrue(fb.checkSessionOuverte(2));
    assertEquals(1, count("select count(*) from SESSIONACTIVE where code=" + code
        + " and codeutilisateur=2 and debut=5000 and codemachine='poste1' and consoinit=100"));
    // The overload with an explicit code stores that code; the system user's consoinit is 0.
    assertEquals(1, count("select count(*) from SESSIONACTIVE where code=40 and codeutilisateur=1 and consoinit=0"));
    fb.deleteActiveSession(code);
    assertFalse(fb.checkSessionOuverte(2));
    Vector regimes = new Vector();
    regimes.addElement(fb.getRegime(2));
    Session s = new Session(regimes, 100, new Date(0));
    s.setUserCode(2);
    s.setMachine(7);
    // Billing from time 0 to 10000 ms charges 10 s at 0.278, the 2.78 checked in both SESSION
    // rows.
    s.getNewMontant(new Date(10000));
    long key = fb.createSession(s);
    fb.createSession(40, s);
    assertEquals(2, count("select count(*) from SESSION where code in (" + key + ",40"
        + ") and debut=0 and fin=10000 and codeutilisateur=2 and codeRegime=2 and codemachine=7 and abs(montant-2.78)<1e-9"));
    fb.updateConso(2, 997.22, 110, 'a');
    assertEquals(110, count("select tempsconso from CONSOMMATION where codeutilisateur=2 and etat='a'"));
    // updateConso changes only the row in the given state; the row in state l keeps 10.
    assertEquals(10, count("select tempsconso from CONSOMMATION where codeutilisateur=2 and etat='l'"));

    // password, INFO marks, groups, signed events
    fb.modifyPassword(2, Crypteur.digest("neuf"));
    // After modifyPassword the old digest no longer finds the user.
    assertFalse(fb.getUser("caisse", Crypteur.digest("pw")).next());
    rs = fb.getUser("caisse", Crypteur.digest("neuf"));
    assertTrue(rs.next());
    assertEquals(2, rs.getInt("codegroupe"));
    fb.updateDate(123456L);
    assertEquals(1, count("select count(*) from INFO where lasthour='123456'"));
    fb.closeInfo(123999L, 2);
    assertEquals(1, count("select count(*) from INFO where lasthour='123999' and normal=2"));
    // Marqueur on a base that fails: one mark per pause, an interrupt stops it
    Factbase down = new Factbase();
    down.setConnection(TestDb.connect());
    // Closing the connection makes every call on this Factbase fail.
    down.closeConnection();
    int[] marks = {0};
    Thread m = new Thread(new Marqueur(down, () -> { marks[0]++; return new Date(); }));
    m.start();
    Thread.sleep(300);
    m.interrupt();
    m.join(1000);
    assertFalse(m.isAlive());
    // A single call of the date supplier within 300 ms shows one mark at once and none again
    // before a longer pause; the interrupt ends the thread within a second.
    assertEquals(1, marks[0]);
    int g = fb.createGroup("soir", "caissiers du soir", 'u');
    assertEquals(1, count("select count(*) from GROUPE where code=" + g + " and type='u' and description='caissiers du soir'"));
    fb.createEvent(-1, 5, -1, "2024-03-13 10:00:00.0", "recul d'heure de 10 127.0.0.1");
    try (Connection c = TestDb.connect();
         ResultSet ev = c.createStatement().executeQuery("select * from EVENEMENT")) {
      assertTrue(ev.next());
      // The stored row must pass Evenement.validate with its own signature; codetuple is read as
      // text and trimmed before parsing.
      assertTrue(Evenement.validate(ev.getInt("codesession"), ev.getInt("codeoperation"),
          Integer.parseInt(ev.getString("codetuple").trim()), ev.getString("dateevent"),
          ev.getString("description"), ev.getString("signature")));
    }

    // advert, providers, users of a group
    assertNull(fb.getPub());
    TestDb.exec("insert into ANNONCE values(1,'cyber','Promotion du jour')");
    assertEquals("Promotion du jour", fb.getPub());
    TestDb.exec("insert into PROVIDER values(1,1024,'fai','0102030405','lg','pw','127.0.0.1')");
    rs = fb.getProvider();
    assertTrue(rs.next());
    assertEquals("127.0.0.1", rs.getString("adresse"));
    rs = fb.getUsersOfGroup(2);
    assertTrue(rs.next());
    assertEquals("caisse", rs.getString("login"));
    // Only caisse belongs to group 2, so a second row must not exist.
    assertFalse(rs.next());
  }
}
