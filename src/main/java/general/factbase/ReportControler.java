package general.factbase;

import MidaTia.util.Messager;
import MidaTia.util.TimeControler;

/**
 * Recoit les sauts d'heure du poste : au serveur du FactClient en marche,
 * sinon un message.
 */
public class ReportControler implements TimeControler {
    public ReportControler() {
    }

    public void takeSaut(long temps) {
        FactClient fc = FactClient.getClient();
        if (fc != null) {
            try {
                fc.getServer().takeSaut(temps);
                return;
            } catch (Exception e) {
            }
        }
        Messager.showSmallMessage("Alerte!", "modification de l'heure du poste de " + temps + " ms", 1);
    }
}
