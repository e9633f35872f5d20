package general.factbase;

/**
 * Prevenu par NetControler quand la connexion au provider s'ouvre ou se ferme.
 */
public interface ConnectionObserver {
    public void connectionOpenned();

    public void connectionClosed();
}
