/*
 * Watches a host by running the system ping command in an endless loop and reports state changes
 * to a ConnectionObserver. A round counts as reachable when ping's output holds the provider
 * string as a token twice. connectionOpenned fires only on a down-to-up change and
 * connectionClosed only on up-to-down. Any exception ends the thread after printing one line.
 */
package general.factbase;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class NetControler extends Thread {
    private String provider;
    private ConnectionObserver observer;
    /**
     * Starts false, so the first reachable round reports an opening and an unreachable first round
     * reports nothing.
     */
    private boolean etat = false;

    public NetControler(String provider, ConnectionObserver observer) {
        this.provider = provider;
        this.observer = observer;
    }

    public void run() {
        String command;
        command = "ping " + provider;
        Runtime r = Runtime.getRuntime();
        int nb;
        String token;
        try {
            while (true) {
                nb = 0;
                Process p = r.exec(command);
                InputStream in = p.getInputStream();
                BufferedReader br = new BufferedReader(new InputStreamReader(in));
                String reponse;

                while ((reponse = br.readLine()) != null) {
                    StringTokenizer st = new StringTokenizer(reponse);
                    while (st.hasMoreTokens()) {
                        token = st.nextToken();
                        // Only tokens exactly equal to the provider string count; the host written
                        // in another form does not match.
                        if (token.compareTo(provider) == 0) {
                            nb++;
                        }
                    }
                    // Reading stops at the second match, then the process is destroyed.
                    if (nb == 2) {
                        break;
                    }
                }
                br.close();
                p.destroy();
                if (nb == 2) {
                    if (!etat) {
                        observer.connectionOpenned();
                    }
                    etat = true;
                } else {
                    if (etat) {
                        observer.connectionClosed();
                    }
                    etat = false;
                }
            }
        } catch (Exception e) {
            System.out.println("probleme");

        }
    }

    public static void main(String[] args) {
    }

    private boolean invokedStandalone = false;
}
