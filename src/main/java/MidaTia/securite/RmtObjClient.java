/*
 * Exports a FactClient as a remote object: the UnicastRemoteObject constructor exports it on
 * creation. Each RmtInterClient call goes to the wrapped FactClient, except isAlive, which always
 * answers 1, and getClientName, which returns a fixed string.
 */
package MidaTia.securite;

import general.factbase.FactClient;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class RmtObjClient extends UnicastRemoteObject implements RmtInterClient
{
private FactClient fc;
	public RmtObjClient(FactClient f) throws RemoteException
	{
		super();
		fc=f;
	}
	public byte isAlive() throws RemoteException
	{
		return 1;
	}
	public String getClientName() throws RemoteException
	{
		return("name");
	}
	public void stopClient() throws RemoteException
	{
		try
		{
			fc.stopClient();
		}
		catch(Exception e)
		{
			throw(new RemoteException("exception",e));
		}
	}
	public void setServer(RmtInterServer server) throws RemoteException
	{
		fc.setServer(server);
	}
	public void alert(String alertString) throws RemoteException
	{
		fc.alert(alertString);
	}
}
