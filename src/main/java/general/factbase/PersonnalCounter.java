/*
 * Counts usage for one user or a workgroup. The constructor loads providers into a table keyed by
 * code, shows ClientFrame and starts NetControleur, which polls the providers every 500 ms. On
 * each up or down change, a ConnectionModifier thread calls the synchronized connectionModify.
 * Opening picks the provider by local network address or through a choice frame, then starts a
 * ControlThread that updates consumption every half second. Closing finishes that thread and
 * closes both sessions at the disconnect time.
 */
package general.factbase;

import MidaTia.securite.ConfigParam;
import MidaTia.securite.ReseauClient;
import MidaTia.util.AutoKeys;
import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;
import MidaTia.util.Horloger;
import MidaTia.util.Messager;
import MidaTia.util.PasswordControler;
import MidaTia.util.PasswordDialog;
import MidaTia.util.db;

import java.awt.Dialog;
import java.awt.Toolkit;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class PersonnalCounter extends ActiveSession implements PasswordControler {
    private Vector sessions;
    private NetControler controleur;

    private int nbProviders;

    /**
     * Keyed by Integer code; a later row with the same code replaces the earlier one.
     */
    private Hashtable providers;

    private Provider currentProvider;

    /**
     * Chooses shared-credit mode (password dialog, low-credit beeps, credit refill) or single-user
     * mode (automatic login, exit on cancel or quit).
     */
    private boolean workgroup = false;

    private PasswordDialog pf;

    ClientFrame appliFrame;

    MessageDigest md;

    private ControlThread ct;

    private static PersonnalCounter myCompter;
    private Provider p;

    public static PersonnalCounter getCompter() {
        return myCompter;
    }

    public PersonnalCounter() {
    }

    /**
     * Provider rows whose constructor throws are skipped. createFactbase must run before fb is
     * used.
     */
    public PersonnalCounter(String url, String login, String passWord, String driver) throws Exception {
        db.write("personnal");
        myCompter = this;
        setTimeProvider(new Horloger(new ReportControler()));
        setDataDescriptor(new DataDescriptor(url, login, passWord, driver));
        setKeyProvider(new AutoKeys(this));

        appliFrame = new ClientFrame(this);
        if (workgroup) {
            appliFrame.setType(2);
        } else {
            appliFrame.setType(1);
        }
        if (workgroup) {
            pf = new PasswordDialog(appliFrame, this);
        }
        appliFrame.packs();
        createFactbase();
        fb.setDataDescriptor(getDataDescriptor());
        ResultSet provider = fb.getProvider();
        providers = new Hashtable();
        while (provider.next()) {
            try {
                p = new Provider(
                        provider.getInt("code"),
                        provider.getInt("codeGroupe"),
                        provider.getString("libelle"),
                        provider.getString("telephone"),
                        provider.getString("login"),
                        provider.getString("password"),
                        provider.getString("adresse")
                        );
            } catch (Exception e) {
                continue;
            }
            providers.put(new Integer(p.code), p);
        }

        nbProviders = providers.size();
        // p is the last provider built without exception, so when the table holds exactly one
        // entry it is that entry. Its session opens at once; with several providers the choice
        // waits for a connection.
        if (nbProviders == 1) {
            currentProvider = p;
            currentProvider.openSession(fb, this, this);
        }
        Thread t = new Thread(new NetControleur());
        t.start();
        if (workgroup) {
            appliFrame.editMask(true);
        } else {
            // Outside workgroup mode the user is verified with built-in credentials and the menu
            // is built for user code 1.
            super.verify("system", "manager");
            appliFrame.createMenuBar(fb, 1, 1);
            appliFrame.editMask(false);
        }

        db.write("fpersonnal");
    }

    public void stopClient() throws Exception {
    }

    public synchronized void verify(String login, String password) throws Exception {
        db.write("pverify");
        super.verify(login, password);
        long code = userConso.getUserCode();
        appliFrame.createMenuBar(fb, code, 1);
        appliFrame.pack();
        appliFrame.editMask(false);
        db.write("fpverify");
    }

    public void openSession(int providerCode) throws Exception {
    }

    public void createConnexion(String teleph, String login, String password) {
    }

    /**
     * A null ct means this connection was never billed. finish lets the current round end before
     * the thread stops. Both sessions close at d, the time the link dropped. If closeSession
     * throws, ct stays set and the provider is not closed; the exception reaches
     * ConnectionModifier, which shows a message.
     */
    public void connectionClosed(java.util.Date d) throws Exception {
        if (ct == null) {
            return; // la connexion n'a pas ete facturee (ouverture echouee ou annulee)
        }
        ct.finish();
        closeSession(d);
        currentProvider.closeSession(d);
        ct = null;
    }

    /**
     * Computes the local network address and picks the provider whose mask equals it. Exactly one
     * match is required: zero or two matches clear currentProvider and throw, which sends
     * connectionOpenned to the choice frame.
     */
    public void setProvider() throws Exception {
        db.write("setProvider");
        int i = 0;
        String mask = ReseauClient.getNetworkAdress(InetAddress.getLocalHost().getHostAddress());
        for (Enumeration e = providers.elements(); e.hasMoreElements(); ) {
            Provider p = (Provider) e.nextElement();
            if (mask.compareTo(p.getMask()) == 0) {
                i++;
                currentProvider = p;
            }
        }
        if (i != 1) {
            currentProvider = null;
            throw new Exception("ne peut determiner le provider");
        }
        db.write("fsetProvider");
    }

    public void createConnexion() throws Exception {
        if (currentProvider != null) {
            currentProvider.createConnexion();
        }
    }

    /**
     * The first provider with this code becomes current and has its session opened. With no match,
     * currentProvider is left unchanged and nothing is thrown.
     */
    public void setProvider(int pcode) throws Exception {
        Provider ptemp;
        for (Enumeration e = providers.elements(); e.hasMoreElements(); ) {
            ptemp = (Provider) e.nextElement();
            if (ptemp.code == pcode) {
                currentProvider = ptemp;
                ptemp.openSession(fb, this, this);
                return;
            }
        }
    }

    public void connectionOpenned(java.util.Date d) {
        try {
            if (currentProvider == null) {
                setProvider();
            }
        } catch (Exception e11) {
            // le choix du provider, une fois ; on attend qu'il soit fait ou annule
            ProviderChoiceFrame choix = new ProviderChoiceFrame();
            choix.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE); // le message ne la bloque pas
            choix.pack();
            choix.show();
            // Exits once another thread sets currentProvider or the frame is closed. Meanwhile a
            // reminder is shown every 5 s, and an exception restarts the wait.
            while (currentProvider == null && choix.isVisible()) {
                try {
                    while (currentProvider == null && choix.isVisible()) {
                        Thread.sleep(5000);
                        if (currentProvider == null && choix.isVisible()) {
                            Messager.showSmallMessage("Probleme", "veuillez specifier le provider", 1, 15000);
                        }
                    }
                } catch (Exception e) {
                }
            }
            if (currentProvider == null) {
                return; // choix annule : la connexion n'est pas facturee
            }
        }
        // The user's session opens before the provider's, and the commit comes after the thread
        // starts. Any failure rolls back and shows a message.
        try {
            openSession(d);
            currentProvider.openSession(d);
            ct = new ControlThread(this);
            ct.start();
            fb.commit();
        } catch (Exception e) {
            try {
                fb.rollback();
            } catch (Exception e1) {
            }
            Messager.showSmallMessage("Probleme", e.getMessage() + " la connexion n'est pas facturee", 1, 15000);
        }
    }

    static class ControlThread extends Thread {
        boolean actif;
        volatile boolean finboucle; // lu par finish() depuis un autre thread
        private final PersonnalCounter counter;

        ControlThread(PersonnalCounter counter) {
            this.counter = counter;
        }

        public void run() {
            actif = true;
            // Starts from userConso.credit; each round replaces it with what updateConso returns.
            double credit = counter.userConso.credit;
            int nbechecs = 0;
            double montant = 0d;

            // Shows the elapsed milliseconds since the thread started; after 90 s it shows 90000.
            Date debd = counter.getTime();
            long debtemps = debd.getTime();
            while (actif) {
                try {
                    Thread.sleep(500);
                    debd = counter.getTime();
                    long currtemps = debd.getTime();
                    counter.appliFrame.notifyUserTime(currtemps - debtemps);
                    // finboucle is false while a round is running and true between rounds; finish
                    // waits on it.
                    finboucle = false;
                    Date date = counter.getTime();

                    // The provider's consumption is always updated. For a non-PROVIDER regime the
                    // amount comes from this counter and credit from updateConso(workgroup);
                    // otherwise credit comes from updateConso with the provider amount.
                    montant = counter.currentProvider.updateConso(date);
                    if (counter.userRegime.getTypeRegime() != Regime.PROVIDER) {
                        montant = counter.getMontant(date);
                        credit = counter.updateConso(counter.workgroup);
                    } else {
                        credit = counter.updateConso(montant);
                    }


                    if (counter.workgroup) {
                        // Beeps every round while the workgroup credit is below 100.
                        if (credit < 100) {
                            Toolkit.getDefaultToolkit().beep();
                        }
                    }

                    // A consumed provider ends the loop without closing here; the session is
                    // closed only when the loop ends on failures.
                    if (!counter.currentProvider.consumed()) {

                        counter.notifyUser(credit);
                        if (counter.workgroup) {
                            // Credit at or below zero triggers a refill. If the new credit still
                            // does not cover the amount, the loop stops: an amount of 30 against a
                            // new credit of 20 stops, against 50 it continues.
                            if (credit <= 0) {
                                credit = counter.updateCredit();
                                System.out.println("nouveau credit " + credit);
                                if (montant >= credit) {
                                    actif = false;
                                }
                            }
                        }
                        nbechecs = 0;
                        finboucle = true;
                        continue;
                    }
                    finboucle = true;
                    break;
                } catch (Exception e) {
                    // 100 consecutive failures end the loop, and the session is then closed at the
                    // current time.
                    nbechecs++;
                    finboucle = true;
                    if (nbechecs == 100) {
                        break;
                    }
                }
            }

            try {
                finboucle = true;
                if (nbechecs == 100) {
                    counter.closeSession(counter.getTime());
                }
            } catch (Exception e) {
            }
        }

        /**
         * Clears actif, waits in 10 ms steps until the running round finishes, then stops the
         * thread.
         */
        void finish() {
            actif = false;
            while (!finboucle) {
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                }
            }
            stop();
        }
    }

    /**
     * Outside workgroup mode the value is negated before display: -12.5 shows as 12.5.
     */
    private void notifyUser(double d) {
        if (workgroup) {
            appliFrame.notifyUser(d);
        } else {
            appliFrame.notifyUser(-d);
        }
    }

    /**
     * Does nothing in workgroup mode; otherwise the billing round in progress finishes before the
     * exit.
     */
    public void quit() {
        if (workgroup) {
            return;
        }
        if (ct != null) {
            ct.finish();
        }
        System.exit(0);
    }

    public void cancel() {
        try {
            if (!workgroup) {
                System.exit(0);
            }
        } catch (Exception e) {
            Messager.showSmallMessage("Problème", "Problème à la sortie", 1, 15000);
        }
    }

    public void changePassword(String lastPassword, String newPassword) throws Exception {
        String digest = Crypteur.digest(lastPassword);
        if (digestPassword.compareTo(digest) != 0) {
            throw new Exception("l'ancien mot de passe n'est pas correct");
        }
        digest = Crypteur.digest(newPassword);
        fb.modifyPassword(userConso.getUserCode(), digest);
    }

    /**
     * Synchronized, so the open and close calls from separate ConnectionModifier threads run one
     * at a time, and not during verify.
     */
    public synchronized void connectionModify(java.util.Date d, boolean b) throws Exception {
        if (b) {
            connectionOpenned(d);
        } else {
            connectionClosed(d);
        }
    }

    class NetControleur implements Runnable {
        private boolean connected = false;
        private Provider firstProvider;

        /**
         * firstProvider is whatever the enumeration yields first, or null when there are no
         * providers.
         */
        NetControleur() {
            Enumeration e = providers.elements();
            if (e.hasMoreElements()) {
                firstProvider = (Provider) e.nextElement();
            }
        }

        /**
         * decon is taken before the probe and con after it, so a disconnection is dated at the
         * start of the check and a connection at the moment it is found. Only changes of state
         * start a ConnectionModifier, each on a new thread, so a slow opening (such as the choice
         * wait) does not stop polling.
         */
        public void run() {
            boolean bol = false;
            Date decon, con;
            db.write("debut controle");
            while (true) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
                decon = getTime();
                if (firstProvider != null) {
                    bol = firstProvider.isConnected();
                }
                con = getTime();
                if (!bol) {
                    for (Enumeration e = providers.elements(); e.hasMoreElements(); ) {
                        Provider temp = (Provider) e.nextElement();
                        bol = temp.isConnected();
                        if (bol) {
                            con = getTime();
                            break;
                        }
                    }
                }
                if (bol && !connected) {
                    db.write("connecte");
                    connected = true;
                    Thread t = new Thread(new ConnectionModifier(con, true));
                    t.start();
                    continue;
                }
                if (!bol && connected) {
                    db.write("deconnecte");
                    connected = false;
                    Thread t = new Thread(new ConnectionModifier(decon, false));
                    t.start();
                    continue;
                }
            }
        }
    }

    /**
     * Carries the timestamp and direction of one change; any failure is shown as a message.
     */
    class ConnectionModifier implements Runnable {
        java.util.Date d;
        boolean type;

        ConnectionModifier(java.util.Date date, boolean bool) {
            d = date;
            type = bool;
        }

        public void run() {
            try {
                connectionModify(d, type);
            } catch (Exception e) {
                Messager.showSmallMessage("Probleme", "ce programme a rencontre des problemes lors de l'enregistrement de la session", 1);
            }
        }
    }

    public static void main(String[] args) throws Exception {
        db.write("main");
        try {
            ConfigParam cp = ConfigParam.readParams();
            // Validity is only logged; the counter is built even when isValid is false, and any
            // exception shows the configuration error.
            if (cp.isValid()) {
                System.out.println("config correcte");
            }
            DataDescriptor dat = cp.getDataDescriptor();
            new PersonnalCounter(dat.url, dat.login, dat.passWord, dat.driver);
        } catch (Exception e) {
            System.out.println(e.getMessage());
            Messager.showSmallMessage("Erreur", " configuration mal faite", 1);
            System.out.println("probleme de CREATION OBJET RMI DU SERVEUR");
            e.printStackTrace();
        }
    }
}
