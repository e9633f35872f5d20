/*
 * Bills network usage for a whole group of users from one client. The constructor sets up the
 * clock, the data descriptor and the key provider, then shows the main frame and a password
 * dialog; verify builds the menu once a login succeeds. openSession(DataSet) builds one
 * ActiveSession per user of the provider's group and starts a NetControler, which calls
 * connectionOpenned and connectionClosed as the link goes up and down. While the link is up, a
 * ControlThread polls every second and pushes the remaining credit to the frame. main reads the
 * "config" file, then falls back to a configuration dialog, then to a fixed ODBC source.
 */
package general.factbase;

import MidaTia.util.AutoKeys;
import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;
import MidaTia.util.Horloger;
import MidaTia.util.PasswordControler;
import MidaTia.util.PasswordDialog;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.Message;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

public class NetCompter extends ActiveSession implements ConnectionObserver, PasswordControler {
    private Vector sessions;
    private NetControler controleur;

    PasswordDialog pf;

    ClientFrame appliFrame;

    private ControlThread ct;

    /**
     * Holds the instance built by the full constructor; getCompter returns null until one has been
     * built.
     */
    private static NetCompter myCompter;

    public static NetCompter getCompter() {
        return myCompter;
    }

    public NetCompter() {
    }

    /**
     * myCompter is assigned before either frame is shown, so getCompter already returns this
     * instance once the windows are visible.
     */
    public NetCompter(IdentitySupplier id, String url, String login, String passWord, String driver) throws Exception {
        setTimeProvider(new Horloger(new ReportControler()));
        setDataDescriptor(new DataDescriptor(url, login, passWord, driver));
        setKeyProvider(new AutoKeys(this));

        appliFrame = new ClientFrame(this);
        pf = new PasswordDialog(appliFrame, this);
        myCompter = this;
        appliFrame.pack();
        pf.pack();
        appliFrame.show();
        pf.show();
    }

    public void stopClient() throws Exception {
    }

    /**
     * super.verify must fill userConso before the menu is built from its user code; if it throws,
     * no menu is built and the password dialog stays visible.
     */
    public synchronized void verify(String login, String password) throws Exception {
        super.verify(login, password);
        long code = userConso.getUserCode();
        appliFrame.createMenuBar(fb, code, 1);
        appliFrame.pack();
        pf.setVisible(false);
    }

    public void openSession(int providerCode) throws Exception {
    }

    /**
     * Replaces any previous sessions vector. Each user row of the provider's group gets its own
     * ActiveSession, verified from that row. The result set is closed in the finally block even
     * when a verify throws. The address column is then handed to a new NetControler, which starts
     * watching the link.
     */
    public void openSession(DataSet provider) throws Exception {
        // 3 is only the initial capacity; the vector grows for larger groups.
        sessions = new Vector(3);
        int codeGroupe = provider.getInt("codeGroupe");
        ResultSet rs = fb.getUsersOfGroup(codeGroupe);
        try {
            while (rs.next()) {
                ActiveSession as = new ActiveSession(fb, this, this);
                as.verify(rs);
                sessions.addElement(as);
            }
        } finally {
            rs.close();
        }
        createConnexion(provider.getString("telephone"),
                provider.getString("login"),
                provider.getString("password"));
        controleur = new NetControler(provider.getString("adresse"), this);
        controleur.start();
    }

    public void createConnexion(String teleph, String login, String password) {
    }

    /**
     * A null ct means billing never started, because opening failed or never happened.
     */
    public void connectionClosed() {
        Date temp = getTime();
        if (ct == null) {
            return; // la connexion n'a pas ete facturee (ouverture echouee)
        }
        // The polling thread is stopped before the sessions are closed, so no billing round runs
        // while they close.
        ct.stop();
        try {
            // The first closeSession that throws ends the loop, so later sessions stay open and
            // the user is told to ask the administrator.
            for (int i = 0; i < sessions.size(); i++) {
                ActiveSession ac = (ActiveSession) sessions.elementAt(i);
                ac.closeSession();
            }
        } catch (Exception e) {
            messageDlg("Probleme",
                    e.getMessage() + " demander à l'administrateur de fermer votre session",
                    1);
        }
        // Clearing ct makes a repeated close notification return early.
        ct = null;
    }

    /**
     * Every session opens with the same timestamp, so all users start billing at one instant. The
     * thread starts and the commit runs only after every session has opened. An exception rolls
     * back and shows a message; if it happens before the thread starts, ct stays null and a later
     * close does nothing.
     */
    public void connectionOpenned() {
        Date temp = getTime();
        try {
            for (int i = 0; i < sessions.size(); i++) {
                ActiveSession ac = (ActiveSession) sessions.elementAt(i);
                ac.openSession(temp);
            }
            ct = new ControlThread(this);
            ct.start();
            fb.con.commit();

        } catch (Exception e) {
            try {
                fb.con.rollback();
            } catch (Exception e1) {
            }
            messageDlg("Probleme",
                    e.getMessage() + " la connexion n'est pas facturee",
                    1);
        }
    }

    public void closeSession() throws Exception {
    }

    static class ControlThread extends Thread {
        boolean actif;
        private final NetCompter netCompter;

        ControlThread(NetCompter netCompter) {
            this.netCompter = netCompter;
        }

        public void run() {
            actif = true;
            // Credit is read once at start, so later changes to userConso.credit are not seen by
            // this loop.
            double credit = netCompter.userConso.credit;
            int i;
            int nbechecs = 0;
            ActiveSession ac;
            boolean brake = false;
            double montant = 0d;

            // For a SESSION tranche the Session starts from 0; otherwise it starts from the user's
            // accumulated tempsConso.
            if (netCompter.userRegime.getTypeTranche() != Regime.SESSION) {
                netCompter.s = new Session(netCompter.regimes, netCompter.userConso.tempsConso, netCompter.getTime());
            } else {
                netCompter.s = new Session(netCompter.regimes, 0, netCompter.getTime());
            }
            netCompter.s.setUserCode(netCompter.userConso.getUserCode());
            netCompter.s.setMachine(netCompter.codeHost);

            // actif is never cleared inside the loop, so only a break ends it.
            while (actif) {
                try {
                    montant = 0d;
                    Thread.sleep(1000);
                    Date date = netCompter.getTime();
                    // Sums the amount of every session. The first finished session sets brake and
                    // stops the scan.
                    for (i = 0; i < netCompter.sessions.size(); i++) {
                        ac = (ActiveSession) netCompter.sessions.elementAt(i);
                        montant += ac.getMontant(date);
                        ac.updateConso();
                        if (ac.finished()) {
                            brake = true;
                            break;
                        }
                    }
                    if (!brake) {
                        // For a non-PROVIDER regime the summed amount is replaced by
                        // s.getNewMontant. The user sees credit minus amount: a credit of 50 and
                        // an amount of 12.5 show 37.5, and the loop stops once the amount reaches
                        // 50.
                        if (netCompter.userRegime.getTypeRegime() != Regime.PROVIDER) {
                            montant = netCompter.s.getNewMontant(date);
                        }
                        netCompter.notifyUser(credit - montant);
                        netCompter.updateConso();
                        nbechecs = 0;
                        if (montant >= credit) {
                            break;
                        }
                    } else {
                        break;
                    }
                } catch (Exception e) {
                    // A successful round resets nbechecs, so only 100 consecutive failures end the
                    // loop.
                    if (++nbechecs == 100) {
                        break;
                    }
                }
            }

            // Runs however the loop ended; errors are ignored.
            try {
                netCompter.closeSession();
            } catch (Exception e) {
            }
        }
    }


    private void notifyUser(double d) {
        appliFrame.notifyUser(d);
    }

    /**
     * The catch is reached only if System.exit itself throws.
     */
    public void cancel() {
        try {
            System.exit(0);
        } catch (Exception e) {
            messageDlg("Problème", "Problème à la sortie", 1);
        }
    }

    /**
     * A temporary Frame owns the dialog and is disposed after show returns; the result is read
     * afterwards.
     */
    public static int messageDlg(String title, String message, int buttonSet) {
        Frame frame = new Frame();
        Message msgDlg = new Message(frame, title, message);
        msgDlg.setButtonSet(buttonSet);
        msgDlg.show();
        frame.dispose();
        return msgDlg.getResult();
    }

    /**
     * A wrong old password throws before anything is written. Only the digest of the new password
     * is stored.
     */
    public void changePassword(String lastPassword, String newPassword) throws Exception {
        String digest = Crypteur.digest(lastPassword);
        if (digestPassword.compareTo(digest) != 0) {
            throw new Exception("l'ancien mot de passe n'est pas correct");
        }
        digest = Crypteur.digest(newPassword);
        fb.modifyPassword(userConso.getUserCode(), digest);
    }

    public static void main(String[] args) throws Exception {
        try {
            lireConfig();
        } catch (Exception e) {
            try {
                // ./config illisible : la boite de configuration l'ecrit, puis on le relit
                new ConfigDialog(new Frame(), "Configuration").show();
                lireConfig();
            } catch (Exception e1) {
                try {
                    // Last resort: a fixed ODBC URL with null login and password.
                    new NetCompter(null, "jdbc:odbc:midatia", null, null, "sun.jdbc.odbc.JdbcOdbcDriver");
                } catch (Exception e2) {
                    messageDlg("Erreur", " configuration mal faite", 1);
                }
            }
        }
    }

    /**
     * Reads four lines of "config" in the working directory, in this order: URL, driver, login,
     * password. Missing lines read as null. Because the constructor runs inside, a constructor
     * failure also sends main to the configuration dialog.
     */
    private static void lireConfig() throws Exception {
        String url;
        String login;
        String password;
        String driver;
            FileInputStream fis = new FileInputStream("config");
            BufferedReader br = new BufferedReader(new InputStreamReader(fis));
            url = br.readLine();
            driver = br.readLine();
            login = br.readLine();
            password = br.readLine();
            br.close();
            new NetCompter(null, url, login, password, driver);
    }
}
