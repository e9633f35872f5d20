/*
 * Drives the counter programs and their AWT windows end to end against the test database. It finds
 * windows by type through Window.getWindows and presses buttons and menu items by calling their
 * listeners directly on the calling thread, not through the event queue. Class setup saves any
 * existing config file, rebuilds the database and seeds users with different status, group and
 * credit, and class teardown puts back the file and the static fields it touched. Effects that
 * arrive asynchronously are observed by polling with waitFor, and programs run on their own
 * threads so the test thread can fill in their dialogs.
 */
package general.factbase;

import static org.junit.Assert.*;

import MidaTia.util.Crypteur;
import MidaTia.util.PasswordDialog;
import MidaTia.util.PasswordModifier;

import java.awt.Button;
import java.awt.Checkbox;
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
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The home counter (FactLoader/FactHome), its ConfigDialog, the
 * network counter, the personal counter and its provider choice, and the ClientFrame's Navigation
 * menu, driven through their windows' components on the test database.
 */
public class CountersTest {
  /**
   * The counters read, and ConfigDialog writes, a file named config in the working directory;
   * tests overwrite it, so its earlier bytes are kept here.
   */
  private static final File CONFIG = new File("config");
  /**
   * Stays null when no config existed before the run; restore then only deletes the file the tests
   * wrote.
   */
  private static byte[] configSaved;

  @BeforeClass
  public static void database() throws Exception {
    if (CONFIG.exists()) configSaved = Files.readAllBytes(CONFIG.toPath());
    // Rebuilds the test database; FactbaseTest shows the seed includes the system user (code 1)
    // with a credit of 1000 on regime 2.
    TestDb.fresh();
    // Static flags outlive a test class in the same JVM, so keyLoaded is cleared reflectively
    // before this class starts.
    resetStatic(Factbase.class, "keyLoaded", false);
    // Arguments are code, login, status, group and credit, all with password pass1. Status 7 is
    // the one refused as suspended. Groups 2000 and 2001 match the PROVIDER rows the
    // personal-counter tests insert, and group 2002 is billed in the Provider test. A credit of 0
    // is refused, and 0.5 runs out after about 1.8 s at 0.278 a second.
    user(10, "client1", 6, 1024, 1000);
    user(11, "susp", 7, 1024, 1000);
    user(12, "vide", 6, 1024, 0);
    user(13, "ouvert", 6, 1024, 1000);
    // A standing active session (code 500) for user 13 makes its login refused as already open;
    // closeWindows deletes every other active session but keeps this one.
    TestDb.exec("insert into SESSIONACTIVE values(500,13,0,'ailleurs',0)");
    user(14, "court", 6, 1024, 0.5);
    user(15, "change", 6, 1024, 1000);
    user(20, "perso", 6, 2000, 1000);
    user(21, "perso2", 6, 2001, 1000);
    user(30, "gsusp", 7, 2002, 1000);
    user(31, "gvide", 6, 2002, 0);
    user(32, "gok", 6, 2002, 1000);
  }

  @AfterClass
  public static void restore() throws Exception {
    CONFIG.delete();
    if (configSaved != null) Files.write(CONFIG.toPath(), configSaved);
    resetStatic(Factbase.class, "keyLoaded", false);
    // The counters and the choice module keep static singletons; clearing them lets a later class
    // in the same JVM build new ones.
    resetStatic(PersonnalCounter.class, "myCompter", null);
    resetStatic(NetCompter.class, "myCompter", null);
    resetStatic(ChoiceModule.class, "myDM", null);
  }

  @After
  public void closeWindows() throws Exception {
    // Disposes every window, including those of programs left running on background threads, so
    // the next test's lookups cannot find leftovers.
    for (Window w : Window.getWindows()) w.dispose();
    // Removes active sessions a test left open, keeping the seeded code 500 the refusal test
    // counts on.
    TestDb.exec("delete from SESSIONACTIVE where code<>500");
  }

  // ---- the programs and dialogs ----

  /** admin menus, a regime-2 user billed 0.278 a second, closed from the menu */
  @Test
  public void homeCounterBillsAUserAndClosesFromTheMenu() throws Exception {
    // With a valid config in place FactLoader goes straight to the login dialog instead of
    // ConfigDialog.
    writeConfig();
    startHome();
    login("system", "manager");
    ClientFrame cf = frame(ClientFrame.class);
    // Menus appear some time after login, so the test polls until an administration item is
    // present.
    waitFor(() -> cf.getMenuBar() != null && item(cf.getMenuBar(), "Nouveau Regime") != null);
    assertEquals("Administration", cf.getMenuBar().getMenu(1).getLabel());
    // Closing from the menu must add exactly one SESSION row for the system user.
    long sessions = count("select count(*) from SESSION where codeutilisateur=1");
    fire(item(cf.getMenuBar(), "Fermer la session"));
    waitFor(() -> count("select count(*) from SESSION where codeutilisateur=1") == sessions + 1);

    login("client1", "pass1");
    // Waits until at least 3 seconds are recorded in tempsconso, so the credit has moved
    // measurably.
    waitFor(() -> count("select tempsconso from CONSOMMATION where codeutilisateur=10") >= 3);
    double credit = number("select montant from CONSOMMATION where codeutilisateur=10");
    long temps = count("select tempsconso from CONSOMMATION where codeutilisateur=10");
    // Regime 2 bills 0.278 a second, so credit is about 1000 − 0.278 × temps; with temps 3 that is
    // 999.166. The 0.3 margin covers roughly a second of billing between the two queries.
    assertEquals(1000 - 0.278 * temps, credit, 0.3);
    // The label may show a decimal comma, replaced before parsing; the wider margin allows for the
    // label and the database being read at different moments.
    assertEquals(credit, Double.parseDouble(cf.credit.getText().replace(',', '.')), 0.6);
    fire(item(cf.getMenuBar(), "Fermer la session"));
    waitFor(() -> count("select count(*) from SESSION where codeutilisateur=10") == 1);
    assertEquals(0, count("select count(*) from SESSIONACTIVE where codeutilisateur=10"));
    // Three or more billed seconds at 0.278 make at least 0.834, hence the 0.8 bound.
    assertTrue(number("select montant from SESSION where codeutilisateur=10") > 0.8);
    // After the close the login dialog of the counter's frame must show again.
    waitFor(() -> window(PasswordDialog.class) != null);
  }

  /** no ./config, ConfigDialog writes it and the counter connects with its values */
  @Test
  public void configDialogWritesTheConfigTheCounterReads() throws Exception {
    // Without the file FactLoader must ask for the settings through ConfigDialog.
    CONFIG.delete();
    // Exceptions of the program thread are dropped; the test judges by windows and database rows
    // only.
    new Thread(() -> { try { FactLoader.create(); } catch (Exception e) { } }).start();
    ConfigDialog cd = waitFor(() -> window(ConfigDialog.class));
    // The panel alternates labels and fields in order, so cell 1 is the Url field with its default
    // value.
    List<Component> cells = components(cd.bevelPanel1);
    assertEquals("Url", ((Label) cells.get(0)).getText());
    assertEquals("jdbc:odbc:midatia", ((TextField) cells.get(1)).getText());
    assertEquals("Driver", ((Label) cells.get(2)).getText());
    cd.textField1.setText(TestDb.URL);
    cd.textField2.setText(TestDb.DRIVER);
    // OK writes four lines, URL, driver, then system and manager; carriage returns are stripped so
    // the comparison holds with either line ending.
    press(cd, "OK");
    assertEquals(TestDb.URL + "\n" + TestDb.DRIVER + "\nsystem\nmanager\n",
                 new String(Files.readAllBytes(CONFIG.toPath())).replace("\r", ""));
    // The frame's client is the FactHome built from the written settings; its connection's catalog
    // proves the right database was reached.
    FactHome home = (FactHome) waitFor(() -> window(ClientFrame.class)).client;
    try (Connection c = (Connection) home.get()) {
      assertEquals(TestDb.NAME, c.getCatalog());
    }
  }

  /** NetCompter reads ./config, logs in and gets the menus */
  @Test
  public void netCompterLogsInWithItsMenus() throws Exception {
    writeConfig();
    new Thread(() -> { try { NetCompter.main(new String[0]); } catch (Exception e) { } }).start();
    login("system", "manager");
    ClientFrame cf = frame(ClientFrame.class);
    waitFor(() -> cf.getMenuBar() != null && item(cf.getMenuBar(), "Liste des utilisateurs") != null);
    assertNotNull(item(cf.getMenuBar(), "Changer le mot de passe"));
    // Setting the same password leaves the system login usable by the other tests.
    NetCompter.getCompter().changePassword("manager", "manager");
    NetCompter.getCompter().connectionClosed();
  }

  /** one provider at 127.0.0.1, the system's and the group user's sessions billed, then closed */
  @Test
  public void personnalCounterBillsTheProviderGroupWhileConnected() throws Exception {
    TestDb.exec("delete from PROVIDER");
    // The provider serves group 2000 at the loopback address, which Provider.isConnected treats as
    // reachable.
    TestDb.exec("insert into PROVIDER values(1,2000,'local','0000','prov','pw','127.0.0.1')");
    long sessions = count("select count(*) from SESSION where codeutilisateur in (1,20)");
    // The counter opens an active session for the system user (1) and for the provider group's
    // user (20).
    PersonnalCounter pc = new PersonnalCounter(TestDb.URL, "system", "manager", TestDb.DRIVER);
    waitFor(() -> count("select count(*) from SESSIONACTIVE where codeutilisateur in (1,20)") == 2);
    // Below 999.4 means more than 0.6 billed, about two seconds at 0.278.
    waitFor(() -> number("select montant from CONSOMMATION where codeutilisateur=20") < 999.4);
    ClientFrame cf = frame(ClientFrame.class);
    // Elapsed time reads h:mm:ss, so under ten seconds it starts with 0:00:0.
    assertTrue(cf.temps.getText(), cf.temps.getText().startsWith("0:00:0"));
    assertTrue(cf.credit.getText().length() > 0);
    pc.changePassword("manager", "manager");
    pc.connectionModify(pc.getTime(), false);
    // Called twice: the counts below show that the second call adds no SESSION rows, only the
    // first closes the two sessions.
    pc.connectionModify(pc.getTime(), false);
    assertEquals(0, count("select count(*) from SESSIONACTIVE where codeutilisateur in (1,20)"));
    assertEquals(sessions + 2, count("select count(*) from SESSION where codeutilisateur in (1,20)"));
    // The amount stored with the closed session equals the credit spent from the starting 1000.
    assertEquals(1000 - number("select montant from CONSOMMATION where codeutilisateur=20"),
                 number("select montant from SESSION where codeutilisateur=20"), 0.001);
  }

  /** two providers, the choice frame lists them and Valider sets the counter's provider */
  @Test
  public void providerChoiceSetsTheCounterProvider() throws Exception {
    TestDb.exec("delete from PROVIDER");
    TestDb.exec("insert into PROVIDER values(1,2000,'local','0000','prov','pw','127.0.0.1')");
    TestDb.exec("insert into PROVIDER values(2,2001,'second','1111','prov2','pw2','127.0.0.1')");
    PersonnalCounter pc = new PersonnalCounter(TestDb.URL, "system", "manager", TestDb.DRIVER);
    // Building the counter with two providers shows a choice frame at once; it is cancelled here.
    press(waitFor(() -> window(ProviderChoiceFrame.class)), "Annuler");
    // Run on a thread so the test can operate the choice frame this call shows.
    new Thread(() -> { try { pc.connectionModify(pc.getTime(), true); } catch (Exception e) { } }).start();
    ProviderChoiceFrame choix = waitFor(() -> window(ProviderChoiceFrame.class));
    java.awt.List rows = (java.awt.List) components(choix).stream()
        .filter(c -> c instanceof java.awt.List).findFirst().get();
    assertEquals(2, rows.getItemCount());
    assertTrue(rows.getItem(1).contains("second"));
    // List.select does not fire ItemEvents, so the listeners are called by hand with index 1.
    rows.select(1);
    for (ItemListener l : rows.getItemListeners())
      l.itemStateChanged(new ItemEvent(rows, ItemEvent.ITEM_STATE_CHANGED, 1, ItemEvent.SELECTED));
    press(choix, "Valider");
    // Switching providers takes longer, hence the 30-second wait.
    waitFor(() -> count("select count(*) from SESSIONACTIVE where codeutilisateur in (1,21)") == 2, 30000);
    // The first provider's user must have no active session once the second is chosen.
    assertEquals(0, count("select count(*) from SESSIONACTIVE where codeutilisateur=20"));
    pc.connectionModify(pc.getTime(), false);
    assertEquals(1, count("select count(*) from SESSION where codeutilisateur=21"));
  }

  /** the password changed from the menu; the next login takes the new one, not the old */
  @Test
  public void passwordChangedFromTheMenuTakesEffect() throws Exception {
    writeConfig();
    FactHome home = startHome();
    login("change", "pass1");
    ClientFrame cf = frame(ClientFrame.class);
    waitFor(() -> cf.getMenuBar() != null);
    fire(item(cf.getMenuBar(), "Changer le mot de passe"));
    PasswordModifier pm = waitFor(() -> window(PasswordModifier.class));
    List<TextField> f = textFields(pm);
    f.get(0).setText("pass1");
    f.get(1).setText("neuf");
    f.get(2).setText("neuf");
    // The OK handler shows a modal message, which would block the pressing thread; pressLater
    // keeps the test thread free to close it.
    pressLater(pm, "OK");
    press(waitFor(() -> message("Mot de passe chang\u00e9")), "OK");
    fire(item(cf.getMenuBar(), "Fermer la session"));
    waitFor(() -> count("select count(*) from SESSION where codeutilisateur=15") == 1);
    // verify is called directly, without the dialog, to show the old password no longer passes.
    assertRefused(home, "change", "pass1", "mauvais mot de passe");
    login("change", "neuf");
    waitFor(() -> count("select count(*) from SESSIONACTIVE where codeutilisateur=15") == 1);
    fire(item(cf.getMenuBar(), "Fermer la session"));
    waitFor(() -> count("select count(*) from SESSION where codeutilisateur=15") == 2);
  }

  /** "Argent" and a value above the credit: the window warns */
  @Test
  public void notificationFrameWarnsWhenTheCreditReachesTheValue() throws Exception {
    // A frame with a null client needs no database for the notification checks.
    ClientFrame cf = new ClientFrame(null);
    cf.installMenuBar(new MenuBar());
    fire(item(cf.getMenuBar(), "Pr\u00e9venir\u2026"));
    NotificationFrame nf = waitFor(() -> window(NotificationFrame.class));
    assertFalse(components(nf).stream().filter(c -> c instanceof Checkbox).map(c -> (Checkbox) c)
        .findFirst().get().getState());
    // With a threshold of 999, a credit of 1000.5 leaves the alert empty and 998.7 makes it start
    // with Attention.
    textFields(nf).get(0).setText("999");
    press(nf, "OK");
    cf.notifyUser(1000.5);
    assertEquals("", cf.alerte.getText());
    cf.notifyUser(998.7);
    assertTrue(cf.alerte.getText(), cf.alerte.getText().startsWith("Attention"));
  }

  // ---- refusals and branches ----

  /** each refused login says why; a wrong old password and a wrong confirmation are refused */
  @Test
  public void refusalsOfLoginAndPasswordChange() throws Exception {
    writeConfig();
    FactHome home = startHome();
    assertRefused(home, "personne", "pass1", "utilisateur inconnu");
    assertRefused(home, "system", "pass1", "mauvais mot de passe");
    assertRefused(home, "susp", "pass1", "utilisateur suspendu");
    assertRefused(home, "ouvert", "pass1", "Session deja ouverte sous votre compte");
    assertRefused(home, "vide", "pass1", "credit epuise");
    // Only the seeded session 500 remains, so none of the refused logins opened an active session.
    assertEquals(1, count("select count(*) from SESSIONACTIVE"));

    ClientFrame cf = frame(ClientFrame.class);
    PasswordModifier pm = new PasswordModifier(cf, "mot de passe", cf);
    List<TextField> f = textFields(pm);
    f.get(0).setText("autre");
    f.get(1).setText("neuf");
    f.get(2).setText("neuf");
    pressLater(pm, "OK");
    press(waitFor(() -> message("l'ancien mot de passe n'est pas correct")), "OK");
    f.get(0).setText("pass1");
    // The new password field still holds neuf, so the confirmation neuve differs from it.
    f.get(2).setText("neuve");
    pressLater(pm, "OK");
    press(waitFor(() -> message("La confirmation du mot de passe est fausse")), "OK");
  }

  /** the credit runs out: the control thread itself closes the session and shows the login again */
  @Test
  public void spentCreditClosesTheSession() throws Exception {
    writeConfig();
    startHome();
    login("court", "pass1");
    // 0.5 of credit at 0.278 a second lasts under two seconds; the session must close without any
    // menu action.
    waitFor(() -> count("select count(*) from SESSION where codeutilisateur=14") == 1, 10000);
    assertEquals(0, count("select count(*) from SESSIONACTIVE where codeutilisateur=14"));
    // Billing may go past zero by part of a second, so only a non-positive credit is required.
    assertTrue(number("select montant from CONSOMMATION where codeutilisateur=14") <= 0);
    waitFor(() -> window(PasswordDialog.class) != null);
  }

  /** database items start the class their command names, or say it is not available */
  @Test
  public void menuItemsStartTheirClass() throws Exception {
    ClientFrame cf = new ClientFrame(null);
    MenuBar bar = new MenuBar();
    Menu admin = new Menu("Administration");
    Menu sous = new Menu("Sous-menu");
    MenuItem absent = new MenuItem("Regimes");
    // The submenu item names a class not found at run time, so firing it must report it as
    // unavailable.
    absent.setActionCommand("midatiaFrames.RegimeAfficheur");
    MenuItem present = new MenuItem("Notification");
    present.setActionCommand("general.factbase.NotificationFrame");
    sous.add(absent);
    admin.add(sous);
    admin.add(present);
    bar.add(admin);
    // installMenuBar must keep the given bar and return the Navigation menu it adds.
    Menu navigation = cf.installMenuBar(bar);
    assertEquals("Navigation", navigation.getLabel());
    assertSame(bar, cf.getMenuBar());
    fire(absent);
    waitFor(() -> message("midatiaFrames.RegimeAfficheur n'est pas disponible"));
    fire(present);
    waitFor(() -> window(NotificationFrame.class));
  }

  /** a provider's users: refused ones are skipped, the others billed between two dates */
  @Test
  public void providerBillsItsGroupAndAnUnresolvedAddressIsNotConnected() throws Exception {
    // The .invalid top-level domain never resolves, so that provider is not connected, unlike the
    // loopback one.
    assertFalse(new Provider(9, 2002, "x", "0", "l", "p", "nowhere.invalid").isConnected());
    assertTrue(new Provider(9, 2002, "x", "0", "l", "p", "127.0.0.1").isConnected());
    Provider p = new Provider(9, 2002, "x", "0", "l", "p", "127.0.0.1");
    Factbase fb = new Factbase();
    fb.setConnection(TestDb.connect());
    // Every key request gets a new database connection, and release does nothing.
    MidaTia.util.KeyProvider keys = new MidaTia.util.AutoKeys(new MidaTia.util.ObjectProvider() {
      public Object get() throws Exception { return TestDb.connect(); }
      public void release(Object o) { }
    });
    Factbase.setKeyProvider(keys);
    Date d = new Date();
    p.openSession(fb, () -> d, keys);
    // Group 2002 holds a suspended user, one without credit and one able to pay; across both calls
    // only user 32 gets an active session.
    p.openSession(d);
    assertEquals(1, count("select count(*) from SESSIONACTIVE where codeutilisateur in (30,31,32)"));
    Date fin = new Date(d.getTime() + 60000);
    // 60 s at 0.278 gives 16.68 billed, leaving 1000 − 16.68 = 983.32 in CONSOMMATION.
    assertEquals(60 * 0.278, p.updateConso(fin), 0.001);
    assertFalse(p.consumed());
    assertEquals(1000 - 60 * 0.278, number("select montant from CONSOMMATION where codeutilisateur=32"), 0.001);
    p.closeSession(fin);
    assertEquals(0, count("select count(*) from SESSIONACTIVE where codeutilisateur=32"));
    assertEquals(60 * 0.278, number("select montant from SESSION where codeutilisateur=32"), 0.001);
    fb.closeConnection();
  }

  // ---- helpers ----

  private static void user(int code, String login, int statut, int groupe, double credit) throws Exception {
    // Writes one UTILISATEUR row and one CONSOMMATION row on regime 2 with tempsconso 0 and state
    // a, both on the same connection.
    try (Connection c = TestDb.connect();
         PreparedStatement ps = c.prepareStatement("insert into UTILISATEUR values(?,?,?,?,'','','',?,'',?)");
         PreparedStatement pc = c.prepareStatement("insert into CONSOMMATION values(?,2,?,0,'a')")) {
      ps.setInt(1, code);
      ps.setString(2, login);
      // Passwords are stored as Crypteur digests, so every seeded user logs in with pass1.
      ps.setString(3, Crypteur.digest("pass1"));
      ps.setString(4, login);
      ps.setInt(5, statut);
      ps.setInt(6, groupe);
      ps.executeUpdate();
      pc.setInt(1, code);
      pc.setDouble(2, credit);
      pc.executeUpdate();
    }
  }

  private static void resetStatic(Class<?> c, String name, Object value) throws Exception {
    // getDeclaredField reaches private fields; the null receiver works because the field is
    // static.
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }

  private static void writeConfig() throws Exception {
    // Same four-line layout ConfigDialog writes: URL, driver, login and password.
    Files.write(CONFIG.toPath(), (TestDb.URL + "\n" + TestDb.DRIVER + "\nsystem\nmanager\n").getBytes());
  }

  /** FactLoader as its main runs it (the constructor waits for a login) */
  private static FactHome startHome() throws Exception {
    // Exceptions of the program thread are dropped; callers check the resulting windows.
    new Thread(() -> { try { FactLoader.create(); } catch (Exception e) { } }).start();
    waitFor(() -> window(PasswordDialog.class));
    // The frame's client is the FactHome whose verify the refusal checks call directly.
    return (FactHome) frame(ClientFrame.class).client;
  }

  /** types into the login dialog and presses OK */
  private static void login(String login, String password) throws Exception {
    PasswordDialog pd = waitFor(() -> window(PasswordDialog.class));
    List<TextField> f = textFields(pd);
    f.get(0).setText(login);
    f.get(1).setText(password);
    press(pd, "OK");
    // Waiting for the dialog to hide keeps the next step from acting before the program has taken
    // the input.
    waitFor(() -> !pd.isShowing());
  }

  private static void assertRefused(FactHome home, String login, String password, String message) {
    try {
      // fail throws an AssertionError, which the catch below does not take, so an accepted login
      // still fails the test.
      home.verify(login, password);
      fail(login + " accepted");
    } catch (Exception e) {
      assertEquals(message, e.getMessage());
    }
  }

  private static <T> T waitFor(Callable<T> c) throws Exception {
    return waitFor(c, 10000);
  }

  private static <T> T waitFor(Callable<T> c, long ms) throws Exception {
    long end = System.currentTimeMillis() + ms;
    while (true) {
      T t = c.call();
      // Accepting any non-null value other than Boolean.FALSE lets one helper serve both yes/no
      // conditions and lookups that return a window or null.
      if (t != null && !Boolean.FALSE.equals(t)) return t;
      // The condition is tried once more before the deadline is checked, so it always runs at
      // least once.
      if (System.currentTimeMillis() > end) throw new AssertionError("not seen in " + ms + " ms");
      Thread.sleep(100);
    }
  }

  /** the newest showing window of that type (a login dialog: the one of a counter's window) */
  private static <T extends Window> T window(Class<T> type) {
    T found = null;
    // Later matches overwrite earlier ones, so the last in getWindows order is kept; login dialogs
    // count only when a ClientFrame owns them.
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isShowing()
          && (w.getOwner() instanceof ClientFrame || !(w instanceof PasswordDialog))) found = type.cast(w);
    return found;
  }

  private static <T extends Window> T frame(Class<T> type) {
    // Looks once without waiting and fails at once if nothing is showing.
    T w = window(type);
    assertNotNull(type.getSimpleName() + " not showing", w);
    return w;
  }

  /** the showing dialog whose label says text */
  private static Dialog message(String text) {
    for (Window w : Window.getWindows())
      if (w instanceof Dialog && w.isShowing())
        for (Component c : components(w))
          if (c instanceof Label && text.equals(((Label) c).getText())) return (Dialog) w;
    return null;
  }

  private static List<Component> components(Container c) {
    List<Component> l = new ArrayList<>();
    // Depth first, each container listed before its children, so the order follows the layout
    // tree.
    for (Component k : c.getComponents()) {
      l.add(k);
      if (k instanceof Container) l.addAll(components((Container) k));
    }
    return l;
  }

  private static List<TextField> textFields(Container c) {
    List<TextField> l = new ArrayList<>();
    for (Component k : components(c))
      if (k instanceof TextField) l.add((TextField) k);
    return l;
  }

  private static void press(Container c, String label) {
    for (Component k : components(c))
      if (k instanceof Button && label.equals(((Button) k).getLabel())) {
        // Listeners run on the calling thread with the button's action command; only the first
        // button with that label is pressed.
        for (ActionListener l : k.getListeners(ActionListener.class))
          l.actionPerformed(new ActionEvent(k, ActionEvent.ACTION_PERFORMED, ((Button) k).getActionCommand()));
        return;
      }
    // Reached only when no button with that label exists in the container.
    fail("no button " + label);
  }

  /** presses a button whose handler shows a modal message */
  private static void pressLater(Container c, String label) {
    new Thread(() -> press(c, label)).start();
  }

  private static MenuItem item(MenuBar bar, String label) {
    for (int i = 0; i < bar.getMenuCount(); i++) {
      MenuItem mi = item(bar.getMenu(i), label);
      if (mi != null) return mi;
    }
    return null;
  }

  private static MenuItem item(Menu m, String label) {
    for (int i = 0; i < m.getItemCount(); i++) {
      MenuItem mi = m.getItem(i);
      if (label.equals(mi.getLabel())) return mi;
      // Searches submenus recursively; a match deep inside is looked up a second time to return
      // it.
      if (mi instanceof Menu && item((Menu) mi, label) != null) return item((Menu) mi, label);
    }
    return null;
  }

  private static void fire(MenuItem mi) {
    assertNotNull(mi);
    // Listeners run on the calling thread with the item's action command.
    for (ActionListener l : mi.getActionListeners())
      l.actionPerformed(new ActionEvent(mi, ActionEvent.ACTION_PERFORMED, mi.getActionCommand()));
  }

  private static long count(String sql) throws Exception {
    // Truncates toward zero, so a missing row gives −1.
    return (long) number(sql);
  }

  private static double number(String sql) throws Exception {
    try (Connection c = TestDb.connect(); ResultSet rs = c.createStatement().executeQuery(sql)) {
      // Reads the first column of the first row, or −1 when the query returns nothing.
      return rs.next() ? rs.getDouble(1) : -1;
    }
  }

}
