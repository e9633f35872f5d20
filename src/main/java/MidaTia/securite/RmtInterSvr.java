/*
 * Remote entry through which a client submits a batch of Evenement records.
 */
package MidaTia.securite;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RmtInterSvr extends Remote
{

  public byte insertClientEvent(Evenement[] clientEvents)
              throws RemoteException;

}
