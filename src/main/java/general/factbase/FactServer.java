/*
 * Remote RMI interface that gives clients the data source description and lets them allocate and
 * check database keys.
 */
package general.factbase;

import MidaTia.util.DataDescriptor;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface FactServer  extends Remote
{
  DataDescriptor  getDataDescriptor() throws RemoteException;
   long getNext(String table, String cle, int inc) throws RemoteException;
   boolean checkKey(String table, String cle, long key)  throws RemoteException;
}
