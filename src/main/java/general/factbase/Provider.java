package general.factbase;

import MidaTia.securite.ReseauClient;
import MidaTia.util.KeyProvider;
import MidaTia.util.TimeProvider;

import java.net.InetAddress;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

/**
 * Un fournisseur d'acces (ligne de PROVIDER) : les utilisateurs de son groupe
 * sont factures tant que sa connexion est ouverte.
 */
public class Provider {
    public int code;
    int codeGroupe;
    String libelle;
    String telephone;
    String login;
    String password;
    String adresse;
    private Vector sessions = new Vector(3);

    public Provider(int code, int codeGroupe, String libelle, String telephone,
                    String login, String password, String adresse) {
        this.code = code;
        this.codeGroupe = codeGroupe;
        this.libelle = libelle;
        this.telephone = telephone;
        this.login = login;
        this.password = password;
        this.adresse = adresse;
    }

    /** le masque de reseau de l'adresse du provider */
    public String getMask() throws Exception {
        return ReseauClient.getNetworkAdress(InetAddress.getByName(adresse).getHostAddress());
    }

    /** une session par utilisateur du groupe du provider */
    public void openSession(Factbase fb, TimeProvider tp, KeyProvider kp) throws Exception {
        sessions = new Vector(3);
        ResultSet rs = fb.getUsersOfGroup(codeGroupe);
        while (rs.next()) {
            ActiveSession as = new ActiveSession(fb, tp, kp);
            try {
                as.verify(rs);
            } catch (FactException e) {
                continue; // suspendu ou credit epuise : pas facture
            }
            sessions.addElement(as);
        }
        rs.close();
    }

    public void openSession(Date d) throws Exception {
        for (int i = 0; i < sessions.size(); i++) {
            ((ActiveSession) sessions.elementAt(i)).openSession(d);
        }
    }

    public void closeSession(Date d) throws Exception {
        for (int i = 0; i < sessions.size(); i++) {
            ((ActiveSession) sessions.elementAt(i)).closeSession(d);
        }
    }

    /** le montant des sessions des utilisateurs, dont la consommation est enregistree */
    public double updateConso(Date d) throws Exception {
        double montant = 0d;
        for (int i = 0; i < sessions.size(); i++) {
            ActiveSession as = (ActiveSession) sessions.elementAt(i);
            montant += as.getMontant(d);
            as.updateConso();
        }
        return montant;
    }

    /** vrai quand le credit d'un des utilisateurs est epuise */
    public boolean consumed() {
        for (int i = 0; i < sessions.size(); i++) {
            if (((ActiveSession) sessions.elementAt(i)).finished()) {
                return true;
            }
        }
        return false;
    }

    /** vrai si l'adresse du provider repond */
    public boolean isConnected() {
        try {
            return InetAddress.getByName(adresse).isReachable(2000);
        } catch (Exception e) {
            return false;
        }
    }

    /** le modem n'est pas pilote ici */
    public void createConnexion() {
    }
}
