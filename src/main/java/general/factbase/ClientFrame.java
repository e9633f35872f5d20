/*
 * A password frame that shows the credit or amount and the elapsed time, both pushed in through
 * notifyUser and notifyUserTime. It installs a menu bar taken from the user's rights; every leaf
 * item instantiates the class named by its action command, and the Navigation menu gets close,
 * password and warning actions. prevent arms a single warning on either money or minutes, and the
 * first crossing disarms it.
 */
package general.factbase;

import MidaTia.securite.RmtObjServer;
import MidaTia.util.PasswordControler;
import MidaTia.util.PasswordFrame;
import MidaTia.util.PasswordModifier;

import com.borland.jbcl.layout.XYConstraints;

import java.awt.Component;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DecimalFormat;

/**
 * La fenetre des compteurs : credit (ou montant) et temps, les menus des droits
 * de l'utilisateur et le menu Navigation.
 */
public class ClientFrame extends PasswordFrame implements Preventer {
    /**
     * 1 means the amount grows and is warned on when it reaches valeur or more; 2 means the credit
     * shrinks and is warned on at valeur or less.
     */
    private int type;
    Label labelCredit = new Label("Credit :");
    Label credit = new Label();
    Label labelTemps = new Label("Temps :");
    Label temps = new Label();
    Label alerte = new Label();
    private DecimalFormat df = new DecimalFormat("0.000");

    // seuil d'avertissement (NotificationFrame)
    private boolean prevenir;
    /**
     * Chooses which notifier tests the threshold: true tests minutes in notifyUserTime, false
     * tests money in notifyUser.
     */
    private boolean preventTemps;
    private int valeur;

    public ClientFrame(PasswordControler pc) {
        super(pc);
        add(labelCredit, new XYConstraints(10, 10, 70, 25));
        add(credit, new XYConstraints(80, 10, 120, 25));
        add(labelTemps, new XYConstraints(210, 10, 70, 25));
        add(temps, new XYConstraints(280, 10, 100, 25));
        add(alerte, new XYConstraints(390, 10, 400, 25));
    }

    /** 1 : compteur personnel (montant), 2 : groupe de travail (credit) */
    public void setType(int type) {
        this.type = type;
        labelCredit.setText(type == 1 ? "Montant :" : "Credit :");
    }

    /** la barre des menus auxquels l'utilisateur a droit */
    public void createMenuBar(Factbase fb, long user, int group) throws Exception {
        installMenuBar(RmtObjServer.menuBar(fb, (int) user, group));
    }

    /**
     * Installe la barre : chaque item lance la classe que nomme sa commande ; le menu
     * Navigation (cree s'il manque) recoit fermeture de session, mot de passe et seuil.
     */
    public Menu installMenuBar(MenuBar bar) {
        // Wires every leaf item of every top-level menu and remembers the menu labelled
        // Navigation; if several carry that label, the last one wins.
        Menu navigation = null;
        for (int i = 0; i < bar.getMenuCount(); i++) {
            Menu m = bar.getMenu(i);
            brancher(m);
            if ("Navigation".equals(m.getLabel())) navigation = m;
        }
        if (navigation == null) {
            navigation = new Menu("Navigation");
            bar.add(navigation);
        }
        // These items are added after brancher has run, so they keep only their fixed actions.
        MenuItem fermer = new MenuItem("Fermer la session");
        fermer.addActionListener(new Action(Action.FERMER));
        navigation.add(fermer);
        MenuItem motDePasse = new MenuItem("Changer le mot de passe");
        motDePasse.addActionListener(new Action(Action.MOT_DE_PASSE));
        navigation.add(motDePasse);
        MenuItem prevenir = new MenuItem("Prévenir…");
        prevenir.addActionListener(new Action(Action.PREVENIR));
        navigation.add(prevenir);
        setMenuBar(bar);
        // Clears a warning left over from the previous session.
        alerte.setText("");
        return navigation;
    }

    private void brancher(Menu m) {
        for (int i = 0; i < m.getItemCount(); i++) {
            MenuItem mi = m.getItem(i);
            if (mi instanceof Menu) brancher((Menu) mi);
            else mi.addActionListener(new Action(Action.CLASSE));
        }
    }

    public void notifyUser(double d) {
        credit.setText(df.format(d));
        // Example: with type 2 and valeur 5, a credit of 4.999 warns; with type 1, an amount of
        // 5.000 warns.
        if (prevenir && !preventTemps && (type == 1 ? d >= valeur : d <= valeur)) avertir("Attention : " + labelCredit.getText() + " " + df.format(d));
    }

    public void notifyUserTime(long t) {
        long sec = t / 1000;
        // Example: 3725000 ms gives 3725 seconds, shown as 1:02:05.
        temps.setText(String.format("%d:%02d:%02d", sec / 3600, sec / 60 % 60, sec % 60));
        // valeur is in minutes; 30 becomes 1800 seconds, and the 60L keeps the product a long.
        if (prevenir && preventTemps && sec >= valeur * 60L) avertir("Attention : " + valeur + " minutes atteintes");
    }

    /** temps : valeur en minutes, sinon en argent */
    public void prevent(boolean temps, int valeur) {
        preventTemps = temps;
        this.valeur = valeur;
        prevenir = true;
    }

    private void avertir(String message) {
        // Disarmed before showing, so each prevent call yields at most one warning.
        prevenir = false;
        alerte.setText(message);
        affiche(message);
    }

    /** l'action d'un item de menu, dans son propre thread */
    class Action implements ActionListener, Runnable {
        static final int CLASSE = 0;
        static final int FERMER = 1;
        static final int MOT_DE_PASSE = 2;
        static final int PREVENIR = 3;
        int quoi;
        String commande;

        Action(int quoi) {
            this.quoi = quoi;
        }

        public void actionPerformed(ActionEvent e) {
            commande = e.getActionCommand();
            // Runs in a new thread so closeSession or class loading does not block the AWT event
            // thread; commande is stored on this Action before the thread starts.
            new Thread(this).start();
        }

        public void run() {
            try {
                if (quoi == FERMER) {
                    closeSession();
                } else if (quoi == MOT_DE_PASSE) {
                    new PasswordModifier(ClientFrame.this, "Changer le mot de passe", ClientFrame.this).show();
                } else if (quoi == PREVENIR) {
                    new NotificationFrame(ClientFrame.this).show();
                } else {
                    // A MenuItem's action command defaults to its label when none is set. Only
                    // Component instances are shown; any other object is just constructed.
                    Object o = Class.forName(commande).newInstance();
                    if (o instanceof Component) ((Component) o).setVisible(true);
                }
            } catch (ClassNotFoundException e) {
                // A missing class is reported as unavailable, and any other failure shows its
                // message, printed as "null" when there is none.
                affiche(commande + " n'est pas disponible");
            } catch (Exception e) {
                affiche(String.valueOf(e.getMessage()));
            }
        }
    }
}
