/*
 * RMI interface whose single remote method checks a login and password and returns an int.
 */
package MidaTia.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Securite
 */
public interface RemoteControler extends Remote
{

	int verify(String login, String password)
	throws RemoteException;
	

} // End of interface
