/*
 * Checks a user's login against the Factbase and loads their active consumption and tariff regime.
 * It then opens an active-session row and a billed Session, recomputes credit and consumed time
 * while the session runs, and on closing writes the consumption, deletes the active row and stores
 * the session. It also serves as time, connection and key provider by delegating to the
 * TimeProvider, DataDescriptor and KeyProvider it is given. Calls must follow this order: a verify
 * overload, then openSession, then the billing and closing methods, since these read userConso,
 * userRegime and s.
 */
package general.factbase;

import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;
import MidaTia.util.KeyProvider;
import MidaTia.util.ObjectProvider;
import MidaTia.util.TimeProvider;

import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

/**
 * La session d'un utilisateur sur le poste : verification, session active,
 * facturation et fermeture (ce que fait FactHome, reutilisable).
 */
public class ActiveSession implements TimeProvider, ObjectProvider, KeyProvider {
    private DataDescriptor dd;
    private TimeProvider timeProvider;
    private KeyProvider keys;
    private String host = "courant";
    private int codeSession;
    private long consoInit;
    /**
     * Credit and consumed seconds as they were when verify ran. Each update subtracts the
     * session's total amount from these, so billing never accumulates twice; for example,
     * creditInit 10 and a session amount of 2.5 give 7.5.
     */
    private double creditInit;

    protected Factbase fb;
    protected Consommation userConso;
    protected Regime userRegime;
    protected Session s;
    protected Vector regimes;
    protected int codeHost;
    protected String digestPassword;

    public ActiveSession() {
    }

    public ActiveSession(Factbase fb, TimeProvider tp, KeyProvider kp) {
        this.fb = fb;
        setTimeProvider(tp);
        setKeyProvider(kp);
    }

    public void setTimeProvider(TimeProvider tp) {
        timeProvider = tp;
    }

    public Date getTime() {
        return timeProvider.getTime();
    }

    public void setDataDescriptor(DataDescriptor d) {
        dd = d;
    }

    public DataDescriptor getDataDescriptor() {
        return dd;
    }

    public void setKeyProvider(KeyProvider kp) {
        keys = kp;
    }

    public Object get() throws Exception {
        return dd.getConnection();
    }

    public void release(Object o) {
    }

    public long getNext(String table, String cle, int inc) throws Exception {
        return keys.getNext(table, cle, inc);
    }

    public boolean checkKey(String table, String cle, long key) throws Exception {
        return keys.checkKey(table, cle, key);
    }

    /**
     * Registers this object as Factbase's static key provider, but Factbase keeps only the first
     * provider ever set. dd must already be set.
     */
    protected void createFactbase() throws Exception {
        fb = new Factbase();
        Factbase.setKeyProvider(this);
        fb.setConnection(dd.getConnection());
    }

    /** les controles de FactHome.verify ; la session s'ouvre par openSession */
    public synchronized void verify(String login, String password) throws Exception {
        // The checks run in order: unknown login, wrong digest, status 7, then an already open
        // session. Each closes the result set before throwing; column 1 is taken as the user code.
        digestPassword = Crypteur.digest(password);
        if (fb == null) createFactbase();
        ResultSet rs = fb.getUser(login);
        if (!rs.next()) {
            rs.close();
            throw new FactException("utilisateur inconnu");
        }
        if (rs.getString("password").compareTo(digestPassword) != 0) {
            rs.close();
            throw new FactException("mauvais mot de passe");
        }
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
        loadConso(code);
    }

    /** un utilisateur lu dans la base (groupe d'un provider), sans mot de passe */
    public void verify(ResultSet rs) throws Exception {
        if (rs.getInt("statut") == 7) {
            throw new FactException("utilisateur suspendu");
        }
        loadConso(rs.getLong("code"));
    }

    /**
     * Rejects a credit of zero or less. regimes holds only the user's regime, for the Session
     * constructor.
     */
    private void loadConso(long code) throws Exception {
        userConso = fb.getUserConso(code);
        if (userConso.credit <= 0)
            throw new FactException("credit epuise");
        consoInit = userConso.tempsConso;
        creditInit = userConso.credit;
        userRegime = fb.getRegime(userConso.getRegime());
        regimes = new Vector(1);
        regimes.addElement(userRegime);
    }

    /** la ligne de session active et la session facturee a partir de d */
    public void openSession(Date d) throws Exception {
        codeSession = fb.createActiveSession(userConso.getUserCode(), host, d.getTime());
        // For a GLOBAL regime the session starts from the stored consumed time instead of 0.
        if (userRegime.getTypeTranche() == Regime.GLOBAL) {
            s = new Session(regimes, userConso.tempsConso, d);
        } else {
            s = new Session(regimes, 0L, d);
        }
        s.setUserCode(userConso.getUserCode());
        s.setMachine(codeHost);
    }

    public double getMontant(Date d) throws Exception {
        return s.getNewMontant(d);
    }

    public void updateConso() throws Exception {
        updateConso(true);
    }

    /** le credit apres un montant donne, enregistre dans CONSOMMATION */
    public double updateConso(double montant) throws Exception {
        // Uses the supplied amount instead of the session's own. getDuree is in milliseconds, so
        // consoInit 3600 plus 90500 ms gives 3690 seconds.
        userConso.credit = creditInit - montant;
        userConso.tempsConso = consoInit + s.getDuree() / 1000;
        fb.updateConso(userConso.getUserCode(), userConso.credit, userConso.tempsConso, userConso.etat);
        return userConso.credit;
    }

    /** le credit apres le montant de la session ; enregistre dans CONSOMMATION si enregistrer */
    public double updateConso(boolean enregistrer) throws Exception {
        // Reads the amount last computed by getNewMontant and does not recompute it, so getMontant
        // or closeSession must come first.
        userConso.credit = creditInit - s.getLastMontant();
        userConso.tempsConso = consoInit + s.getDuree() / 1000;
        if (enregistrer)
            fb.updateConso(userConso.getUserCode(), userConso.credit, userConso.tempsConso, userConso.etat);
        return userConso.credit;
    }

    /** relit le credit dans la base (un rechargement en cours de session) */
    public double updateCredit() throws Exception {
        Consommation c = fb.getUserConso(userConso.getUserCode());
        // Rebases creditInit so that later updates start from the reloaded credit. For example, a
        // database credit of 20 with lastMontant 3 gives creditInit 23; a later amount of 5 then
        // leaves 18.
        creditInit = c.credit + s.getLastMontant();
        userConso.credit = c.credit;
        return userConso.credit;
    }

    /** vrai quand le credit est epuise */
    public boolean finished() {
        return userConso.credit <= 0;
    }

    public void closeSession() throws Exception {
        closeSession(getTime());
    }

    /** consommation enregistree, session active supprimee, session ecrite */
    public void closeSession(Date d) throws Exception {
        // Brings the session amount up to d before the consumption is computed from it.
        s.getNewMontant(d);
        // un regime provider tient son credit du montant de ses utilisateurs (updateConso(double))
        if (userRegime.getTypeRegime() != Regime.PROVIDER) updateConso(false);
        // If any of the three writes fails, rolls back the connection and rethrows the original
        // exception.
        try {
            fb.updateConso(userConso.getUserCode(), userConso.credit, userConso.tempsConso, userConso.etat);
            fb.deleteActiveSession(codeSession);
            fb.createSession(s);
        } catch (Exception e) {
            fb.rollback();
            throw e;
        }
    }
}
