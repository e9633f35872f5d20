/*
 * Remote callbacks the server makes on each client: liveness probe, stop order, alert text and
 * name; ReseauServeur's ClientObj implements it over UDP.
 */
package MidaTia.securite;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RmtInterClient extends Remote
{
  public static final String CLIENT_NAME="/FactClient";

    public byte isAlive()throws RemoteException;
    public void stopClient()throws RemoteException;
    public  void setServer(RmtInterServer ref)throws RemoteException;
    public void alert(String alertString)throws RemoteException;
    public String getClientName()throws RemoteException ;

}
