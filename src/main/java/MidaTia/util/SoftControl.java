package MidaTia.util;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface SoftControl extends Remote
{
	
	/** pointe 1 quand le service demandé es vivant */
	public final static byte ALIVE=1;

	/** verifie si le service demandé est vivant */
	public byte isAlive()
		throws RemoteException ;

} //End of interface
