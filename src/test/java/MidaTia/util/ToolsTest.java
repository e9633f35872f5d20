/*
 * Helpers shared by the MidaTia tests, followed by tests of the MidaTia.util classes. Once per
 * class, dsn writes the connection properties, sets odbc.dsn and resets the test database. count
 * reads a single-number query result. shown polls for a window, press fires a button's listeners,
 * and pressWhenShown combines the two on a background thread to dismiss dialogs that would block a
 * test. stopThreads ends threads the tested code leaves running. Several tests read max(CODE)
 * before inserting, so their expected keys depend on the order of reads and writes.
 */
package MidaTia.util;

import static org.junit.Assert.*;

import MidaTia.securite.ConfigParam;
import MidaTia.securite.Evenement;
import MidaTia.securite.ReseauServeur;

import general.factbase.DataProvider;
import general.factbase.LoadTesteur;
import general.factbase.TestDb;

import java.awt.*;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.*;
import java.lang.reflect.Field;
import java.net.*;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.*;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

/** Outils, bancs d'essai et appels de bibliotheque de MidaTia.util. */
public class ToolsTest {

  /** la DSN midatia pointee sur la base de test, puis la base refaite */
  @BeforeClass public static void dsn() throws Exception {
    // The file is removed when the JVM exits, so each run writes a new one.
    File f = File.createTempFile("dsn", ".properties");
    f.deleteOnExit();
    try (FileWriter w = new FileWriter(f)) {
      w.write("midatia.url=" + TestDb.URL + "\nmidatia.user=system\nmidatia.password=manager\n");
    }
    // Code that reads the odbc.dsn property finds the url, user and password in this file.
    System.setProperty("odbc.dsn", f.getPath());
    TestDb.fresh();
  }

  /**
   * Opens a new connection for each call and returns column 1 of the first row. A max over an
   * empty table gives SQL NULL, which getLong returns as 0.
   */
  static long count(String sql) throws Exception {
    try (Connection c = TestDb.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      rs.next();
      return rs.getLong(1);
    }
  }

  /** la fenetre montree de ce titre (null : une JDialog), attendue au plus ms millisecondes */
  public static Window shown(String title, long ms) throws Exception {
    // Polls every 100 ms until the deadline, so ms = 1800 means about 18 scans. A null title
    // matches any showing JDialog. Windows that are neither Dialog nor Frame compare against null
    // and never match.
    for (long fin = System.currentTimeMillis() + ms; System.currentTimeMillis() < fin; Thread.sleep(100))
      for (Window w : Window.getWindows())
        if (w.isShowing() && (title == null ? w instanceof javax.swing.JDialog
            : title.equals(w instanceof Dialog ? ((Dialog) w).getTitle()
                           : w instanceof Frame ? ((Frame) w).getTitle() : null)))
          return w;
    // Timeout returns null rather than throwing, so callers must check for null.
    return null;
  }

  /** presse le bouton de ce libelle, comme un clic (ses ecouteurs) */
  public static boolean press(Container c, String label) {
    // Searches depth-first, and the first match in component order wins.
    for (Component x : c.getComponents()) {
      // For an AWT Button the listeners are called directly on the current thread, synchronously,
      // with an ACTION_PERFORMED event carrying the button's action command. Nothing goes through
      // the event queue.
      if (x instanceof Button && label.equals(((Button) x).getLabel())) {
        Button b = (Button) x;
        for (ActionListener l : b.getActionListeners())
          l.actionPerformed(new ActionEvent(b, ActionEvent.ACTION_PERFORMED, b.getActionCommand()));
        return true;
      }
      if (x instanceof javax.swing.AbstractButton && label.equals(((javax.swing.AbstractButton) x).getText())) {
        ((javax.swing.AbstractButton) x).doClick();
        return true;
      }
      // Nested containers are searched only after the component itself fails both button checks.
      if (x instanceof Container && press((Container) x, label))
        return true;
    }
    return false;
  }

  /** dans un autre thread, presse le bouton de la fenetre de ce titre quand elle se montre */
  static Thread pressWhenShown(final String title, final String label) {
    Thread t = new Thread() {
      public void run() {
        // Waits up to 20 s. If no window appears, press receives null and the resulting exception
        // is swallowed, so the thread just ends.
        try { press(shown(title, 20000), label); } catch (Exception e) { }
      }
    };
    t.start();
    return t;
  }

  /** arrete les threads qui executent cette classe (le code ne les arrete pas) */
  static int stopThreads(String classe) {
    int n = 0;
    // A thread matches if the class appears anywhere in its stack. The break makes sure each
    // thread is stopped and counted once, even when it has several frames of that class.
    for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet())
      for (StackTraceElement s : e.getValue())
        if (s.getClassName().equals(classe)) {
          e.getKey().stop();
          n++;
          break;
        }
    return n;
  }

  // le frere garde le port recu et bat chaque seconde en reponse au principal
  @Test public void brotherBeatsOnItsPort() throws Exception {
    // Binds to loopback on an ephemeral port. Port 0 lets the OS choose, and the chosen port is
    // handed to AppliControler.
    DatagramSocket principal = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
    // Each receive fails with SocketTimeoutException after 10 s instead of hanging the test.
    principal.setSoTimeout(10000);
    pressWhenShown("Akerte!", "OK");
    new AppliControler(principal.getLocalPort(), "java.lang.Object");
    try {
      DatagramPacket p = new DatagramPacket(new byte[64], 64);
      principal.receive(p);
      assertEquals(AppliControler.VIVANT, new String(p.getData(), 0, p.getLength()));
      // Echoes the datagram back to its sender's address and port, acting as the main process's
      // reply.
      principal.send(new DatagramPacket(p.getData(), p.getLength(), p.getAddress(), p.getPort()));
      long t = System.currentTimeMillis();
      principal.receive(p);
      // The next beat must come at least 900 ms later. This leaves 100 ms of slack around a
      // one-second period.
      assertTrue(System.currentTimeMillis() - t >= 900);
      // After the single echo the socket replies no more, and the window must appear within 8 s.
      Window b = shown("Blocus", 8000); // le principal se tait : le frere le voit
      assertNotNull(b);
      b.getOwner().dispose();
    } finally {
      // Runs in finally so the beating threads stop even when an assertion fails.
      stopThreads("MidaTia.util.AppliControler");
      principal.close();
    }
  }

  @Test public void messagerShowsVoyonsTwoSeconds() throws Exception {
    // A one-element array lets the anonymous thread hand its result back to the test.
    final Window[] vu = new Window[1];
    Thread w = new Thread() {
      public void run() { try { vu[0] = shown("test", 1800); } catch (Exception e) { } }
    };
    w.start();
    Messager.main(null);
    w.join();
    assertNotNull(vu[0]);
    // The watcher saw the window within 1800 ms. Once Messager.main has returned and the watcher
    // has ended, that window must no longer be showing.
    assertFalse(vu[0].isShowing());
  }

  // le masque plein ecran qui represente la connexion
  @Test public void passwordFrameMasksTheScreen() throws Exception {
    // sans catalogue des bases, un DatabaseControler recoit l'identifiant et le mot de passe
    PrintWriter m = new PrintWriter("mdalpaths.txt");
    m.print("absent");
    m.close();
    final List<Object> vu = new Vector<>();
    // A dynamic proxy stands in for DatabaseControler and records the first argument of every call
    // made on it.
    PasswordDialog pd = new PasswordDialog(new Frame(), (DatabaseControler) java.lang.reflect.Proxy.newProxyInstance(
        getClass().getClassLoader(), new Class[] {DatabaseControler.class}, (p, x, a) -> vu.add(a[0])));
    // The file is deleted as soon as the dialog is built, so later tests do not see it.
    new File("mdalpaths.txt").delete();
    pd.loginText.setText("system");
    pd.submitButton_actionPerformed(null);
    pd.getOwner().dispose();
    // Exactly one call reached the controller, and its argument was the login typed above.
    assertEquals(Arrays.asList("system"), vu);
    PasswordFrame.main(null);
    Window d = shown("Authentification", 5000);
    assertNotNull(d);
    // The dialog's owner is the full-screen frame, so the cast fails if the dialog has a different
    // owner.
    PasswordFrame f = (PasswordFrame) d.getOwner();
    try {
      Dimension ecran = Toolkit.getDefaultToolkit().getScreenSize();
      assertTrue(f.getWidth() >= ecran.width && f.getHeight() >= ecran.height);
      d.setVisible(false);
      // After the dialog is hidden, a window with the same title must be showing again within 2 s.
      assertNotNull(shown("Authentification", 2000));
    } finally {
      f.hideMask();
      d.dispose();
      f.dispose();
    }
  }

  @Test public void factTestInsertsTenUsers() throws Exception {
    FactTest.main(new String[] {"1000", "1010", "5"});
    // Codes 1000 to 1009 are ten values, one row each.
    assertEquals(10, count("select count(*) from UTILISATEUR where CODE between 1000 and 1009"));
  }

  // LoadTesteur dans un serveur qui tourne (derriere la licence), DataProvider
  // sur son FactClient
  @Test public void loadTesteurAndDataProviderInARunningServer() throws Exception {
    if (ReseauServeur.getReseauServeur() == null) {
      // The private static field is set by reflection before the constructor runs, so the server
      // uses the loopback address.
      Field f = ReseauServeur.class.getDeclaredField("adresseServeur");
      f.setAccessible(true);
      f.set(null, "127.0.0.1");
      new ReseauServeur(TestDb.URL, "system", "manager", TestDb.DRIVER);
    }
    try {
      new LoadTesteur(5000);
      // Gives the load threads 3 s to write their sessions before counting.
      Thread.sleep(3000);
      assertEquals(10, count("select count(*) from SESSIONACTIVE where CODE between 5021 and 5030"));
    } finally {
      // Exactly ten threads of each class must be running. Stopping them in finally keeps them
      // from outliving the test.
      assertEquals(10, stopThreads("general.factbase.Updateur"));
      assertEquals(10, stopThreads("general.factbase.Consulteur"));
    }
    DataProvider dp = new DataProvider();
    assertNotNull(dp.get());
    long k = dp.getNext("GROUPE", "CODE", 1);
    assertTrue(k > count("select max(CODE) from GROUPE"));
    // Successive getNext calls return consecutive keys above the current maximum.
    assertEquals(k + 1, dp.getNext("GROUPE", "CODE", 1));
  }

  // ouvertures et fermetures d'un journal de securite
  @Test public void sessionReporterPairsLogonAndLogoff() throws Exception {
    File log = File.createTempFile("secu", ".txt"), out = File.createTempFile("sessions", ".txt");
    log.deleteOnExit();
    out.deleteOnExit();
    // Six events: two logons each matched by a later logoff with the same logon ID, one logoff
    // with no logon, and one logon with no logoff.
    String[][] ev = {{"5/12/2001 10:15:32 AM", "Successful Logon:", "alice", "(0x0,0x1A2B)"},
                     {"5/12/2001 10:20:00 AM", "Successful Logon:", "bob", "(0x0,0x1C00)"},
                     {"5/12/2001 11:00:05 AM", "User Logoff:", "alice", "(0x0,0x1A2B)"},
                     {"5/12/2001 11:30:00 AM", "User Logoff:", "bob", "(0x0,0x1C00)"},
                     {"5/12/2001 11:40:00 AM", "User Logoff:", "dan", "(0x0,0x0900)"},
                     {"5/12/2001 11:45:00 AM", "Successful Logon:", "eve", "(0x0,0x2000)"}};
    try (PrintWriter w = new PrintWriter(log)) {
      // Each event is written as a tab-separated header line followed by CRLF-terminated detail
      // lines.
      for (String[] e : ev)
        w.print(e[0] + "\tSecurity\tLogon/Logoff\t528\tPOSTE1\r\n" + e[1] + "\r\n\tUser Name:\t" + e[2]
                + "\r\n\tDomain:\t\tCYBER\r\n\tLogon ID:\t\t" + e[3] + "\r\n");
    }
    Set<String> attendu = new HashSet<>();
    // Expected lines hold the logon ID, the user, the literal null, the logon date and the logoff
    // date. Date.toString is used so the format and time zone match what the reporter writes.
    for (int i = 0; i < 2; i++)
      attendu.add(ev[i][3] + " " + ev[i][2] + " null " + new Date(Date.parse(ev[i][0])) + " "
                  + new Date(Date.parse(ev[i + 2][0])));
    SessionReporter sr = new SessionReporter();
    // The two-argument readLog writes only completed sessions, so the unmatched logoff and the
    // open logon add nothing.
    sr.readLog(log.getPath(), out.getPath());
    // Lines are compared as sets, so their order and any repeats are ignored.
    assertEquals(attendu, new HashSet<>(java.nio.file.Files.readAllLines(out.toPath())));
    // With readLog then save, the open logon also appears, with null in place of the logoff date.
    attendu.add("(0x0,0x2000) eve null " + new Date(Date.parse(ev[5][0])) + " null");
    sr.readLog(log.getPath());
    sr.save(out.getPath());
    assertEquals(attendu, new HashSet<>(java.nio.file.Files.readAllLines(out.toPath())));
  }

  // SMTP vers un ecouteur sur 127.0.0.1:25
  @Test public void mailerSpeaksSmtp() throws Exception {
    // Port 25 is the SMTP port, with a backlog of 1 because only one client connects.
    final ServerSocket ss = new ServerSocket(25, 1, InetAddress.getByName("127.0.0.1"));
    final List<String> recu = new Vector<>();
    Thread serveur = new Thread() {
      public void run() {
        try (Socket s = ss.accept()) {
          BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream()));
          PrintWriter out = new PrintWriter(s.getOutputStream(), true);
          out.println("220 test");
          boolean data = false;
          // Every line is recorded. In DATA mode the server answers only the lone "."; outside it,
          // DATA gets 354, QUIT gets 221 and ends the session, and any other command gets 250.
          for (String l; (l = in.readLine()) != null; ) {
            recu.add(l);
            if (data) {
              if (l.equals(".")) { data = false; out.println("250 ok"); }
            } else if (l.equals("QUIT")) {
              out.println("221 bye");
              break;
            } else {
              data = l.equals("DATA");
              out.println(data ? "354 go" : "250 ok");
            }
          }
        } catch (IOException e) { }
      }
    };
    serveur.start();
    try {
      new Mailer("127.0.0.1", "localhost").send("caisse@cyber", "admin@cyber", "bonjour");
      serveur.join(5000);
    } finally {
      ss.close();
    }
    // The HELO argument is in InetAddress.toString's name/address form. The body is followed by an
    // empty line before the terminating ".".
    assertEquals(Arrays.asList("HELO localhost/127.0.0.1", "MAIL From:<caisse@cyber>",
                               "RCPT TO:<admin@cyber>", "DATA", "bonjour", "", ".", "QUIT"), recu);
  }

  // la demande de travail d'impression (ici sans imprimante : la boite de la machine)
  @Test public void printUtilityAsksForAPrintJob() throws Exception {
    Frame f = new Frame("a imprimer");
    f.add(new Label("texte"));
    f.pack();
    f.show();
    final Window[] vu = new Window[1];
    Thread w = new Thread() {
      public void run() {
        try {
          // A null title waits for any JDialog, here the platform's print dialog.
          vu[0] = shown(null, 10000);
          // Tries OK first and falls back to Cancel, so the test passes whether or not a printer
          // is configured.
          if (!press(vu[0], "OK"))
            press(vu[0], "Cancel");
        } catch (Exception e) { }
      }
    };
    w.start();
    try {
      PrintUtility.printComponent(f);
      w.join();
      assertNotNull(vu[0]);
    } finally {
      f.dispose();
    }
  }

  // cles par table, blocs de 100, pool
  @Test public void keysAndPool() throws Exception {
    Database db = new Database(TestDb.URL, "system", "manager", TestDb.DRIVER);
    Pool pool = new Pool(db, 1);
    Object c = pool.get();
    pool.release(c);
    // A released connection is the next one handed out.
    assertSame(c, pool.get());
    // While c is out, another get returns a different object.
    assertNotSame(c, pool.get());
    pool.release(c);
    // Maxima are read before any key is taken, since every expected key is computed from them.
    long g = count("select max(CODE) from GROUPE"), u = count("select max(CODE) from UTILISATEUR");
    AutoKeys ak = new AutoKeys(pool);
    assertEquals(g + 1, ak.getNext("GROUPE", "CODE", 1));
    assertEquals(g + 2, ak.getNext("GROUPE", "CODE", 1));
    // true for g, which is already in the table, and false for g + 1, which was only handed out by
    // getNext.
    assertTrue(ak.checkKey("GROUPE", "CODE", g));
    assertFalse(ak.checkKey("GROUPE", "CODE", g + 1));
    Connection d = (Connection) pool.get(); // un autre usager du pool, en transaction
    d.setAutoCommit(false);
    d.createStatement().executeUpdate("insert into GROUPE values (" + (g + 9) + ", 'x', 'u', 'x')");
    // An insert left uncommitted on another pooled connection is not seen by checkKey; the
    // rollback then removes it.
    assertFalse(ak.checkKey("GROUPE", "CODE", g + 9));
    d.rollback();
    AutoKeys ak2 = new AutoKeys(pool); // quatre premieres demandes a la fois
    List<Long> k = new Vector<>();
    Thread[] t = new Thread[4];
    // The barrier releases all four threads at once, so their first getNext calls on a fresh
    // AutoKeys overlap.
    java.util.concurrent.CyclicBarrier b = new java.util.concurrent.CyclicBarrier(4);
    for (int i = 0; i < 4; i++)
      (t[i] = new Thread(() -> { try { b.await(); k.add(ak2.getNext("GROUPE", "CODE", 1)); } catch (Exception e) { } })).start();
    for (Thread x : t) x.join();
    // Four distinct keys means no two concurrent callers received the same value.
    assertEquals(4, new HashSet<>(k).size());
    LocalKeyProvider p1 = new LocalKeyProvider(ak), p2 = new LocalKeyProvider(ak);
    assertEquals(u + 1, p1.getNext("UTILISATEUR", "CODE", 1));
    assertEquals(u + 2, p1.getNext("UTILISATEUR", "CODE", 1));
    assertEquals(u + 102, p2.getNext("UTILISATEUR", "CODE", 1));
    // Traced: p1 yields u+1 and u+2, p2 starts at u+102, and p1 then continues with u+3,
    // unaffected by p2.
    assertEquals(u + 3, p1.getNext("UTILISATEUR", "CODE", 1));
  }

  // Database.execute / insertAuto, SecureBase.updateTable qui reessaie puis renonce
  @Test public void databaseAndSecureBase() throws Exception {
    Database db = new Database(TestDb.URL, "system", "manager", TestDb.DRIVER);
    Connection c = db.getConnection();
    long max = count("select max(CODE) from GROUPE");
    // The first element selects the operation. Here 2 inserts the given values into GROUPE with an
    // automatic CODE and returns 1, giving max + 1 and then max + 2.
    assertEquals(1, db.execute(new Object[] {2, c, "'essai1', 'u', 'un'", "GROUPE", "CODE"}));
    assertEquals(1, db.execute(new Object[] {2, c, "'essai2', 'u', 'deux'", "GROUPE", "CODE"}));
    // Operation 0 runs a query and returns its ResultSet.
    ResultSet rs = (ResultSet) db.execute(new Object[] {0, c, "select CODE from GROUPE where LIBELLE like 'essai%' order by CODE"});
    assertTrue(rs.next());
    assertEquals(max + 1, rs.getLong(1));
    assertTrue(rs.next());
    assertEquals(max + 2, rs.getLong(1));
    // Operation 1 runs an update and returns its count, 2 for the two rows inserted above.
    assertEquals(2, db.execute(new Object[] {1, c, "update GROUPE set TYPE='r' where LIBELLE like 'essai%'"}));
    try {
      // Operation 3 must throw.
      db.execute(new Object[] {3, c});
      fail();
    } catch (Exception e) { }

    SecureBase s = new SecureBase(db);
    new Thread() {
      public void run() {
        try { Thread.sleep(1500); TestDb.exec("create table PLUSTARD (CODE integer)"); } catch (Exception e) { }
      }
    }.start();
    // PLUSTARD is created about 1.5 s after the call starts, so returning 1 shows that updateTable
    // retried until the table existed.
    assertEquals(1, s.updateTable("insert into PLUSTARD values (1)"));
    try {
      // A table that never appears ends in SQLException once retries stop.
      s.updateTable("insert into NULLEPART values (1)");
      fail();
    } catch (java.sql.SQLException e) { }
    // Nothing is ever written to the pipe, so any read from System.in gets no input.
    System.setIn(new PipedInputStream(new PipedOutputStream())); // une console ou personne ne tape
    Thread t = new Thread(() -> { try { s.insertAuto("GROUPE", "CODE", "'essai3', 'u', 'trois'"); } catch (Exception e) { } });
    t.start();
    // Waits at most 5 s, so a blocked insertAuto does not hang the test.
    t.join(5000);
    // After the two earlier inserts, this insert must have taken max + 3.
    assertEquals(max + 3, count("select max(CODE) from GROUPE"));
  }

  // les trois types de Crypteur, la signature d'Evenement, les refus de ConfigParam
  @Test public void digestsSignaturesAndLicence() throws Exception {
    String d0 = Crypteur.digest("manager");
    assertEquals(d0, Crypteur.digest("manager"));
    // The default digest is deterministic and consists of 1 to 12 decimal digits.
    assertTrue(d0.matches("\\d{1,12}"));
    try {
      // Building a Crypteur changes what the static digest returns. The finally block restores
      // CHECK_TYPE so later tests see the default.
      new Crypteur(Crypteur.MES_TYPE);
      String d1 = Crypteur.digest("manager");
      assertEquals(d1, Crypteur.digest("manager"));
      assertTrue(d1.length() <= 12 && !d1.equals(d0));
      new Crypteur(Crypteur.OTHER_TYPE);
      String d2 = Crypteur.digest("manager");
      assertEquals(d2, Crypteur.digest("manager"));
      assertTrue(d2.length() == 12 && !d2.equals(d0) && !d2.equals(d1));
    } finally {
      new Crypteur(Crypteur.CHECK_TYPE);
    }

    String sig = Evenement.getSignature(7, -1, 3, "12/05/01 10:15 ", "arret anormal");
    // Signed with a trailing space in the date but validated without it, the signature still
    // holds.
    assertTrue(Evenement.validate(7, -1, 3, "12/05/01 10:15", "arret anormal", sig));
    // A change to the text or to the third number makes validation fail.
    assertFalse(Evenement.validate(7, -1, 3, "12/05/01 10:15", "arret normal", sig));
    assertFalse(Evenement.validate(7, -1, 4, "12/05/01 10:15", "arret anormal", sig));

    // jamais une ConfigParam qui passe : date de plus de 30 jours, non enregistree
    ConfigParam cp = new ConfigParam();
    cp.setDataDescriptor(new DataDescriptor(TestDb.URL, "system", "manager", TestDb.DRIVER));
    cp.setOsName();
    cp.setNbClients(5);
    // 31 days in milliseconds, one day past the 30-day limit.
    cp.setDate(System.currentTimeMillis() - 31L * 24 * 3600 * 1000);
    cp.setSignature();
    refused(cp, "enregistr");
    cp.setNbClients(50);
    // Changing the client count after signing must give a different refusal.
    refused(cp, "modifie");
  }

  static void refused(ConfigParam cp, String why) {
    try {
      // isValid must throw; reaching fail() means the configuration was accepted.
      cp.isValid();
      fail();
    } catch (Exception e) {
      // The message is also the assertion text, so a wrong refusal shows what was said.
      assertTrue(e.getMessage(), e.getMessage().contains(why));
    }
  }

  // un recul d'heure de 60 s ; l'Horloger n'en garde qu'une seconde et le signale
  @Test public void horlogerKeepsTimeThroughAJump() throws Exception {
    final long[] saut = {0};
    Horloger h = new Horloger(new TimeControler() {
      public void takeSaut(long d) { saut[0] = d; }
    });
    // lastDate is private, so it is set by reflection while holding h's monitor.
    Field f = Horloger.class.getDeclaredField("lastDate");
    f.setAccessible(true);
    synchronized (h) {
      f.set(h, new Date(System.currentTimeMillis() + 60000));
    }
    long t = h.getTime().getTime() - System.currentTimeMillis();
    // With lastDate 60 s ahead, getTime still reports 60 to 62 s ahead rather than falling back to
    // the system clock.
    assertTrue(t > 60000 && t < 62000);
    Thread.sleep(500);
    // Within 500 ms, takeSaut reports a jump of about minus 60000 ms.
    assertTrue(saut[0] <= -59000 && saut[0] > -61000);
    t = h.getTime().getTime() - System.currentTimeMillis();
    assertTrue(t > 60000 && t < 62000);
  }

  @Test public void queryString() {
    // URL form encoding turns the space into "+" and "&" into "%26", joined with "=".
    assertEquals("a+b=c%26d", new QueryString("a b", "c&d").toString());
  }

  // "userStatus" annonce seulement sur un vrai changement
  @Test public void factBeanFiresOnRealChange() {
    final List<String> ev = new Vector<>();
    FactBean b = new FactBean();
    b.addPropertyChangeListener(e -> ev.add(e.getPropertyName() + e.getNewValue()));
    b.setUserStatus(2);
    b.setUserStatus(2);
    b.setUserStatus(3);
    // The second setUserStatus(2) fires nothing. Each event is recorded as the property name
    // followed by its new value.
    assertEquals(Arrays.asList("userStatus2", "userStatus3"), ev);
  }
}
