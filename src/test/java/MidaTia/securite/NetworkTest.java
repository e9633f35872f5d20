package MidaTia.securite;

import static org.junit.Assert.*;

import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;
import MidaTia.util.PasswordFrame;

import general.factbase.FactClient;
import general.factbase.FactException;
import general.factbase.FactServer;
import general.factbase.Factbase;
import general.factbase.FermeurDeSession;
import general.factbase.RmiServerWrapper;
import general.factbase.Server;
import general.factbase.TestDb;

import java.awt.Button;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.TextField;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.security.Permission;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The network over loopback RMI and UDP: one ReseauServeur for the class (built behind the licence),
 * its admin console, a ReseauClient post started as its users start it, the UDP fallback and the
 * key server. The tests run in name order on the same server.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NetworkTest {
  static ReseauServeur serveur;
  static FactClient admin;
  static final PrintStream out = System.out, err = System.err;
  static final Set<Window> before = new HashSet<Window>();

  /** lets System.exit be refused, so that a path ending the program leaves the test JVM running */
  static class NoExit extends SecurityManager {
    public void checkPermission(Permission p) { }
    public void checkPermission(Permission p, Object context) { }
    public void checkExit(int status) { throw new SecurityException("exit " + status); }
  }

  @BeforeClass
  public static void startServer() throws Exception {
    before.addAll(Arrays.asList(Window.getWindows()));
    // parametres.txt's second line: the lock screens show their login again once a minute, not
    // every half second (each time the mask thread stops the one showing it, in AWT code)
    PasswordFrame.remaskTime = 60000;
    TestDb.fresh();
    TestDb.exec("insert into UTILISATEUR values(10,'client1','" + Crypteur.digest("pw1") + "','Un',null,null,null,6,null,2)");
    TestDb.exec("insert into UTILISATEUR values(11,'suspen','" + Crypteur.digest("pw2") + "','Deux',null,null,null,7,null,1024)");
    TestDb.exec("insert into UTILISATEUR values(12,'pauvre','" + Crypteur.digest("pw3") + "','Trois',null,null,null,6,null,1024)");
    TestDb.exec("insert into CONSOMMATION values(10,2,100,0,'a')");
    TestDb.exec("insert into CONSOMMATION values(12,2,0,0,'a')");
    TestDb.exec("insert into ANNONCE values(1,'cafe','une boisson offerte')");
    // a session left open by a server stopped abnormally, one minute before its last mark
    long mark = System.currentTimeMillis() - 60000;
    TestDb.exec("insert into SESSIONACTIVE values(500,10," + (mark - 60000) + ",'poste',0)");
    TestDb.exec("update INFO set lasthour='" + mark + "', normal=-1");
    // the key provider is static, first set first kept: the server's own must be taken
    Field kl = Factbase.class.getDeclaredField("keyLoaded");
    kl.setAccessible(true);
    kl.set(null, false);
    try { LocateRegistry.createRegistry(1099); } catch (Exception e) { LocateRegistry.getRegistry(1099); }
    // a server an earlier test class left in this JVM gives up the posts' UDP port
    ReseauServeur earlier = ReseauServeur.getReseauServeur();
    if (earlier != null) stopUdp(earlier, (Thread) get(earlier, "clientWaiter"));
    System.setProperty("java.rmi.server.hostname", "127.0.0.1");
    // what ReseauServeur.main takes from the command line and the licence
    set("adresseServeur", "127.0.0.1");
    set("maxClients", 5);
    serveur = new ReseauServeur(TestDb.URL, "system", "manager", TestDb.DRIVER);
    admin = (FactClient) get(serveur, "adminClient");
    // the posts look for the server on 2001 first: another program holding it would answer them
    assertEquals("UDP port 2001 taken by another program", 2001, serveur.socket.getLocalPort());
  }

  /** takes down the windows of this class, the lock screens' mask threads first (asleep: they show them again) */
  @AfterClass
  public static void stop() throws Exception {
    System.setOut(out);
    System.setErr(err);
    Field mask = PasswordFrame.class.getDeclaredField("t");
    mask.setAccessible(true);
    for (Window w : Window.getWindows())
      if (!before.contains(w)) {
        Thread t = w instanceof PasswordFrame ? (Thread) mask.get(w) : null;
        if (t != null) t.stop();
        w.dispose();
      }
    PasswordFrame.remaskTime = 500;
  }

  /** closes a server's UDP socket and ends the thread reading it (stop alone is lost in a blocked receive) */
  static void stopUdp(ReseauServeur s, Thread reader) throws Exception {
    s.socket.close();
    while (reader != null && reader.isAlive()) {
      reader.stop();
      reader.join(100);
    }
  }

  static void set(String name, Object v) throws Exception {
    Field f = ReseauServeur.class.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, v);
  }

  static Object get(Object o, String name) throws Exception {
    Field f = o.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(o);
  }

  static String one(String sql) throws Exception {
    try (Connection c = TestDb.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      return rs.next() ? rs.getString(1) : null;
    }
  }

  static int count(String sql) throws Exception {
    return Integer.parseInt(one(sql));
  }

  /** waits up to ten seconds for a query to give a count above zero */
  static void waitFor(String sql) throws Exception {
    for (int i = 0; i < 100 && count(sql) == 0; i++) Thread.sleep(100);
    assertTrue(sql, count(sql) > 0);
  }

  static MenuItem item(MenuBar bar, String label) {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      Menu m = bar.getMenu(i);
      for (int j = 0; j < m.getItemCount(); j++)
        if (m.getItem(j).getLabel().equals(label)) return m.getItem(j);
    }
    return null;
  }

  static void fire(MenuItem mi) {
    for (ActionListener l : mi.getActionListeners())
      l.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
  }

  static Component find(Container c, Class type, String text) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k) && (text == null
          || (k instanceof Label && ((Label) k).getText().contains(text))
          || (k instanceof Button && ((Button) k).getLabel().equals(text)))) return k;
      if (k instanceof Container) {
        Component r = find((Container) k, type, text);
        if (r != null) return r;
      }
    }
    return null;
  }

  /** a shown dialog of that title saying that text, waited for up to ten seconds */
  static Dialog shown(String title, String text) throws Exception {
    for (int i = 0; i < 100; i++) {
      for (Window w : Window.getWindows())
        if (w instanceof Dialog && w.isVisible() && title.equals(((Dialog) w).getTitle())
            && (text == null || find(w, Label.class, text) != null)) return (Dialog) w;
      Thread.sleep(100);
    }
    fail("no dialog " + title + " " + text);
    return null;
  }

  /** ReseauClient started as its users start it; its output goes back to the test's */
  static FactClient startPost() throws Exception {
    ReseauClient.main(new String[] {"127.0.0.1", "127.0.0.1"});
    System.setOut(out);
    System.setErr(err);
    return FactClient.getClient();
  }

  /** The server: FACTSERVER bound, the abnormal stop's session closed, INFO marked, the stub's hashes. */
  @Test(timeout = 60000)
  public void t1_serverBindsClosesLeftSessionsAndMarks() throws Exception {
    assertEquals(0, count("select count(*) from SESSIONACTIVE where code=500"));
    assertEquals(1, count("select count(*) from SESSION where code=500 and codeutilisateur=10 and montant>16 and montant<17"));
    assertTrue(Long.parseLong(one("select lasthour from INFO").trim()) > System.currentTimeMillis() - 31000);
    assertEquals("-1", one("select normal from INFO"));
    assertEquals(1, count("select count(*) from EVENEMENT where description='demarrage du serveur'"));
    // every method of the stub, each with its own method hash, reaches the server
    RmtInterServer stub = (RmtInterServer) Naming.lookup("//127.0.0.1/FACTSERVER");
    assertTrue(stub instanceof RmtObjServer_Stub);
    assertEquals(TestDb.URL, stub.getDataDescriptor().url);
    // a menu whose parent's parent has no MENU row is left out, and the rest is built
    TestDb.exec("insert into MENU values(130,'Orphelin',131,100),(131,'Perdu',132,-1)");
    assertEquals("Administration", stub.getMenuBar(1, 3).getMenu(1).getLabel());
    ((RmtInterClient) stub).setServer(null);
    assertEquals(1, stub.verify("system", "manager").getUserCode());
    assertEquals(2, count("select count(*) from EVENEMENT where description='demarrage du serveur'"));
  }

  /** The post finds the server, shows the advert, bills a regime-2 user, closes through the server. */
  @Test
  public void t2_postLogsInBillsAndClosesThroughServer() throws Exception {
    try (FileWriter w = new FileWriter("parametres.txt")) {
      w.write("Poste 1\n60000\nBienvenue\n1\n");
    }
    FactClient fc;
    try {
      fc = startPost();
    } finally {
      new File("parametres.txt").delete();
    }
    waitFor("select count(*) from EVENEMENT where description='demarrage de 127.0.0.1'");
    assertEquals("Poste 1", fc.getTitle());
    assertNotNull(find(fc, Label.class, "Bienvenue  une boisson offerte"));
    fc.verify("client1", "pw1");
    assertNotNull(item(fc.getMenuBar(), "Liste des utilisateurs"));
    assertNotNull(item(fc.getMenuBar(), "Fermer la session"));
    String code = one("select code from SESSIONACTIVE where codeutilisateur=10");
    assertNotNull(code);
    Thread.sleep(3500);
    double stored = Double.parseDouble(one("select montant from CONSOMMATION where codeutilisateur=10"));
    assertTrue(stored < 100 - 0.5 && stored > 100 - 2);
    // a clock jump on the post goes to the server
    new general.factbase.ReportControler().takeSaut(-3600000);
    waitFor("select count(*) from EVENEMENT where codeoperation=5 and description like 'recul d''heure%127.0.0.1'");
    fire(item(fc.getMenuBar(), "Fermer la session"));
    waitFor("select count(*) from SESSION where code=" + code + " and codeutilisateur=10 and montant>0.5");
    assertEquals(0, count("select count(*) from SESSIONACTIVE"));
    for (int i = 0; i < 20 && fc.getMenuBar() != null; i++) Thread.sleep(100);
    assertNull(fc.getMenuBar());
  }

  /** The post's refusals and password change, and FermeurDeSession after a normal stop. */
  @Test
  public void t3_refusalsAndNormalStop() throws Exception {
    FactClient fc = FactClient.getClient();
    String[][] refus = {{"client1", "faux", "parametres incorrects"}, {"inconnu", "pw1", "parametres incorrects"},
        {"suspen", "pw2", "utilisateur suspendu"}, {"pauvre", "pw3", "credit epuise"}};
    for (String[] r : refus) {
      try {
        fc.verify(r[0], r[1]);
        fail(r[0]);
      } catch (FactException e) {
        assertEquals(r[2], e.getMessage());
      }
    }
    // a password change checks the old one and goes to the server
    fc.verify("client1", "pw1");
    try {
      fc.changePassword("faux", "pw9");
      fail("ancien mot de passe");
    } catch (Exception e) {
      assertEquals("l'ancien mot de passe n'est pas correct", e.getMessage());
    }
    fc.changePassword("pw1", "pw9");
    fc.closeSession();
    assertEquals(Crypteur.digest("pw9"), one("select password from UTILISATEUR where code=10"));
    TestDb.exec("update UTILISATEUR set password='" + Crypteur.digest("pw1") + "' where code=10");
    TestDb.exec("insert into SESSIONACTIVE values(600,10,0,'poste',0)");
    try {
      fc.verify("client1", "pw1");
      fail("session ouverte");
    } catch (FactException e) {
      assertEquals("Session deja ouverte sous votre compte", e.getMessage());
    }
    TestDb.exec("update INFO set normal=2");
    new FermeurDeSession(serveur.getBase(), new Date()).run();
    assertEquals(1, count("select count(*) from SESSIONACTIVE where code=600"));
    TestDb.exec("delete from SESSIONACTIVE where code=600");
  }

  /** The UDP fallback: DATA, N and C answered by JobThread and read back by RmiServerWrapper. */
  @Test
  public void t4_udpFallback() throws Exception {
    // the server's run() without a registry, on a socket of its own while the RMI waiter keeps its own
    DatagramSocket rmiSocket = serveur.socket;
    serveur.socket = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"));
    Reseau.rmitype = false;
    Thread jobs = new Thread(serveur);
    jobs.start();
    try {
      RmiServerWrapper w = new RmiServerWrapper(serveur.socket.getLocalPort(), "127.0.0.1");
      DataDescriptor dd = w.getDataDescriptor();
      assertEquals(TestDb.URL + " " + TestDb.DRIVER + " system manager", dd.toString());
      long next = w.getNext("GROUPE", "CODE", 1);
      assertEquals(1025, next);
      assertTrue(w.checkKey("GROUPE", "CODE", 1024));
      assertFalse(w.checkKey("GROUPE", "CODE", next));
      // a post registered by FACT that answers no ping is found stopped
      w.send(new DatagramPacket("FACT x".getBytes(), 6, InetAddress.getByName("127.0.0.1"), serveur.socket.getLocalPort()));
      waitFor("select count(*) from EVENEMENT where description like 'arret anormal du poste %'");
      w.close();
    } finally {
      stopUdp(serveur, jobs);
      serveur.socket = rmiSocket;
      Reseau.rmitype = true;
    }
  }

  /** The key server bound by its main answers getNext and checkKey to a remote caller. */
  @Test
  public void t5_keyServer() throws Exception {
    Server.main(new String[] {TestDb.URL, "system", "manager", TestDb.DRIVER});
    FactServer fs = (FactServer) Naming.lookup("//127.0.0.1/FactServer");
    assertEquals(1025, fs.getNext("GROUPE", "CODE", 1));
    assertTrue(fs.checkKey("GROUPE", "CODE", 1024));
    assertFalse(fs.checkKey("GROUPE", "CODE", 1025));
  }

  /**
   * The admin console, with the post's ends: the admin logs in and gets the admin items; an alert reaches the post;
   * "stop every post" closes the post's session and ends it; a post that stops answering gives
   * "arret anormal"; "stop the server" closes INFO as normal; a post then finds no server.
   */
  @Test
  public void t6_adminConsole() throws Exception {
    admin.verify("system", "manager");
    MenuBar bar = admin.getMenuBar();
    assertNotNull(item(bar, "Nouveau Regime"));
    fire(item(bar, "Alerter les postes"));
    Dialog ad = shown("Alerte", null);
    ((TextField) find(ad, TextField.class, null)).setText("fermeture dans 5 minutes");
    Button ok = (Button) find(ad, Button.class, "OK");
    for (ActionListener l : ok.getActionListeners()) l.actionPerformed(new ActionEvent(ok, 0, "OK"));
    shown("Alerte!", "fermeture dans 5 minutes");

    FactClient fc = FactClient.getClient();
    fc.verify("client1", "pw1");
    String code = one("select code from SESSIONACTIVE where codeutilisateur=10");
    SecurityManager sm = System.getSecurityManager();
    System.setSecurityManager(new NoExit());
    try {
      fire(item(bar, "Arreter les postes"));
      waitFor("select count(*) from SESSION where code=" + code);
      waitFor("select count(*) from EVENEMENT where description='arret de //127.0.0.1/FactClient'");
      Thread.sleep(1500);
    } finally {
      System.setSecurityManager(sm);
    }
    assertEquals(1, count("select count(*) from SESSIONACTIVE"));

    // a post that stops answering
    FactClient second = startPost();
    waitFor("select count(*) from EVENEMENT where description='demarrage de 127.0.0.1' and code>"
        + one("select max(code) from EVENEMENT where description like 'arret de%'"));
    UnicastRemoteObject.unexportObject(ReseauClient.getReseauClient().rclient, true);
    waitFor("select count(*) from EVENEMENT where codeoperation=3 and description='arret anormal du poste //127.0.0.1/FactClient'");
    second.dispose();

    Thread waiter = (Thread) get(serveur, "clientWaiter");
    System.setSecurityManager(new NoExit());
    try {
      fire(item(bar, "Arreter le serveur"));
      waitFor("select count(*) from INFO where normal=2");
    } finally {
      Thread.sleep(500);
      System.setSecurityManager(sm);
      stopUdp(serveur, waiter);
    }
    assertEquals(1, count("select count(*) from EVENEMENT where description='arret normal du serveur'"));
    assertEquals(0, count("select count(*) from SESSIONACTIVE"));

    // the post, its server gone, gives up and says so
    ReseauClient rc = ReseauClient.getReseauClient();
    rc.setDelay(10);
    Thread post = new Thread(rc);
    post.start();
    try {
      shown("Probl\u00e8me", "serveur introuvable");
    } finally {
      post.stop();
    }
  }
}
