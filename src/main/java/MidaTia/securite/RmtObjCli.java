/*
 * Adapts a FactClient to RmtInterClient. The alert, setServer and stopClient calls are forwarded
 * to it, isAlive answers the constant 1, and the client name is built from the local host name.
 * Unlike RmtObjClient, it does not extend UnicastRemoteObject.
 */
package MidaTia.securite;

import general.factbase.FactClient;

import java.net.InetAddress;
import java.rmi.RemoteException;

public class RmtObjCli implements RmtInterClient
{
protected FactClient fc;
protected boolean rmitype=false;
	public RmtObjCli(FactClient f)
	{
		fc=f;
	}
	public void  alert(String alerte) throws RemoteException
	{
		fc.alert(alerte);
	}
	public String getName() throws Exception
	{
		// Yields a string of the form //host/FactClient, for example //poste1/FactClient when the
		// local host is named poste1.
		return("//"+InetAddress.getLocalHost().getHostName()+"/FactClient");
	}
	public String getClientName() throws RemoteException
	{
		try {return(getName());}
		catch(Exception e){throw(new RemoteException("message",e));}
	}
	public void setServer(RmtInterServer server) throws RemoteException
	{
		fc.setServer(server);
	}
	public byte isAlive() throws RemoteException
	{
		return 1;
	}
	public void stopClient() throws RemoteException
	{
		try
		{

			fc.stopClient();
		}
		catch(Exception e)
		{
			// Any failure of the wrapped client reaches the caller as a RemoteException carrying
			// the original cause.
			throw(new RemoteException("exception",e));
		}
	}
}
