/*
 * Remote client contract with liveness and stop calls, whose setServer takes a UDP packet and a
 * name instead of a server reference.
 */
package MidaTia.securite;

import java.net.DatagramPacket;
import java.rmi.Remote;
import java.rmi.RemoteException;

public interface RmtInterCli extends Remote
{

    public byte isAlive()throws RemoteException;
    public void stopClient()throws RemoteException;
    public  void setServer(DatagramPacket packet,String name)
                            throws RemoteException;

}
