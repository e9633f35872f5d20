/*
 * Runs a client session. The constructor opens the main frame and a password dialog. verify
 * authenticates the user against the database and starts a control thread, and closeSession saves
 * consumption and ends the session. The control thread prices the session each second, shows the
 * remaining credit and writes consumption through updateConso until the credit is used up. The
 * Factbase is created lazily and shared by verify, updateConso, closeSession and changePassword;
 * userConso, the baselines and the Session in s are shared with the control thread.
 */
package general.factbase;

import MidaTia.util.AutoKeys;
import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;
import MidaTia.util.Horloger;
import MidaTia.util.KeyProvider;
import MidaTia.util.ObjectProvider;
import MidaTia.util.PasswordControler;
import MidaTia.util.PasswordDialog;
import MidaTia.util.TimeProvider;

import java.security.MessageDigest;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

public class FactHome implements PasswordControler, KeyProvider, TimeProvider, ObjectProvider  {
 
  
	private AutoKeys keys;
	private DataDescriptor dd;
	private TimeProvider timeProvider;
	private int codeHost;
	
  PasswordDialog pf;
  ClientFrame appliFrame;
  MessageDigest md;
  FactServer fs;
  Factbase fb;
  Consommation userConso;
  Regime userRegime;
  int codeSession;
 
  private ControlThread ct;
  private long consoInit;
  private double creditInit;
  private String digestPassword;
  
  
  public Object get() throws Exception {
    return dd.getConnection();
  }
  public void release(Object o) {
  }
  
  public void setTimeProvider(TimeProvider tp) {
    timeProvider = tp;
  }
  

  public void stopClient() throws Exception {
   
  }

  
  public FactHome(IdentitySupplier id, String url,
                        String login, String passWord, String driver)
      throws Exception {

     dd = new DataDescriptor(url, login, passWord, driver);
    keys = new AutoKeys(this);

      this.setTimeProvider(new Horloger(new ReportControler()));
      appliFrame = new ClientFrame(this);
      
      
      pf = new PasswordDialog(appliFrame,this);
      appliFrame.pack();
      pf.pack();
      appliFrame.show();
      pf.show();
  }
  public void cancel() {
   
    
  }
  public synchronized void verify(String login, String password) throws Exception {
   
    String digest=  Crypteur.digest(password);
    // Stored before any check, so changePassword compares against the digest of the latest attempt
    // passed to verify.
    digestPassword = digest;
   System.out.println("je cree la factbase");
    if (fb == null) createFactbase();
     ResultSet rs = fb.getUser(login);
     if (!rs.next()) {
        rs.close();
       throw new FactException("utilisateur inconnu");
     }
     
     if (rs.getString("password").compareTo(digest) != 0) {
        rs.close();
       throw new FactException("mauvais mot de passe");
     }
     // Status 7 is refused as a suspended account.
     if (rs.getInt("statut") == 7) {
        rs.close();
       throw new FactException("utilisateur suspendu");
     }
     long code = rs.getLong(1);
     if (fb.checkSessionOuverte(code)) {
        rs.close();
       throw new FactException("Session deja ouverte sous votre compte");
     }
     rs.close();
     userConso = fb.getUserConso(code);
     // Checked on the stored row before any session starts; zero or negative credit blocks login.
     if (userConso.credit <= 0)
         throw new FactException("credit epuise");
    // Baselines for updateConso, which recomputes credit and time from them rather than
    // accumulating.
    consoInit = userConso.tempsConso;
    creditInit = userConso.credit;
    userRegime = fb.getRegime(userConso.getRegime());
    
   codeSession= fb.createActiveSession(userConso.getUserCode(), this.host,
                                            new Date().getTime());
    this.regimes = new Vector(1);
    regimes.addElement(fb.getRegime(userRegime.getCode()));
    // Started last, after the menu bar is built, since it reads userConso, userRegime and regimes
    // set above.
    ct = new ControlThread(this);
    
    appliFrame.createMenuBar(fb,code,1);
    appliFrame.pack();
    pf.demasque();
    ct.start();
  
  }
  
  
   public synchronized void changePassword(String lastPassword, String newPassword) throws Exception {
    String digest = Crypteur.digest(lastPassword);
    // Only the previous password's digest is compared; the new one is digested before storage.
    if (digestPassword.compareTo(digest) != 0) throw new Exception("l'ancien mot de passe n'est pas correct");
     digest = Crypteur.digest(newPassword);
    fb.modifyPassword(userConso.getUserCode(),digest);
  }


  
 private void createFactbase() throws Exception {
    fb = new Factbase();
    // The static key provider is registered before the connection is set.
    Factbase.setKeyProvider(this);
    fb.setConnection(dd.getConnection());
  }
 
  private String host = "courant";
  private Session s;
  private Vector regimes;
  
  public void remercier() {
    }
  public void updateConso() throws Exception {
    // Example: creditInit 50 and last amount 12.5 give credit 37.5; consoInit 3600 plus a duration
    // of 90000 divided by 1000 gives 3690.
    userConso.credit =  (creditInit - s.getLastMontant());
    userConso.tempsConso = consoInit + s.getDuree()/1000;
    fb.updateConso(this.userConso.getUserCode(), userConso.credit,userConso.tempsConso,userConso.etat);
  }
  public void closeSession() throws Exception {
    // appele aussi par le thread de controle (credit epuise) : il ne s'arrete pas lui-meme
    if (ct != Thread.currentThread()) ct.stop();
    remercier();
      if (fb == null)
         createFactbase();
       try {
          fb.updateConso(userConso.getUserCode(), userConso.credit,userConso.tempsConso,userConso.etat);
          fb.deleteActiveSession(codeSession);
          fb.createSession(s);
       }
     catch (Exception e) { fb.con.rollback();}
     s = null;
    pf.masque();
  }
  public long getNext(String table, String cle, int inc) throws Exception {
    return keys.getNext(table, cle, inc);
  }

  public boolean checkKey(String table, String cle, long key)  throws Exception {
    return keys.checkKey(table,cle,key);
  }
   private void notifyUser(double d) {
     appliFrame.notifyUser(d);
   }
  static class ControlThread extends Thread {
    boolean actif;
    private final FactHome home;
    ControlThread(FactHome home) {
      this.home=home;
    }
    public void run() {
      actif = true;
      // Credit is captured once, and each new amount is compared against this starting value.
      double credit = home.userConso.credit;
      int nbechecs = 0;
      double montant = 0;
      // A GLOBAL regime seeds the session with the user's accumulated consumption time; any other
      // type starts at zero.
      if (home.userRegime.getTypeTranche() == Regime.GLOBAL) {
          home.s = new Session(home.regimes, home.userConso.tempsConso, home.getTime());
      }
      else
        home.s = new Session(home.regimes,0L, home.getTime());
      
      home.s.setUserCode(home.userConso.getUserCode());
      home.s.setMachine(home.codeHost);
      while (actif) {
        try {
          sleep(1000);
          montant = home.s.getNewMontant(home.getTime());
          home.notifyUser((credit - montant));
          home.updateConso();
          nbechecs = 0;
          // Example: credit 10 and amount 10 end the loop, since the comparison is >=.
          if (montant >= credit) break;
        }
        catch (Exception e) {
          nbechecs ++;
          // The counter is reset on every successful tick, so only 100 consecutive failures end
          // the loop.
          if (nbechecs == 100) break;
        }
      }
      try {
        // Errors while closing are ignored; the thread ends either way.
        home.closeSession();
        }
      catch (Exception e) {
      }
    }
  }
  public  Date getTime() {
     return timeProvider.getTime();
   }
}
