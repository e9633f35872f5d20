/*
 * Remote operations a client calls on the server: getting its own reference, fetching Tranche,
 * zone and UF data, opening and closing sessions, allocating and checking keys, reporting a clock
 * jump, and logging in, which returns a menu bar.
 */
package MidaTia.securite;

import MidaTia.util.DataDescriptor;
import MidaTia.util.SerializableMemuBar;

import general.factbase.Consommation;
import general.factbase.Session;
import general.factbase.SousZone;
import general.factbase.Tranche;
import general.factbase.UF;

import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Calendar;

public interface RmtInterServer extends Remote
{
    /**
     * Matches the suffix of the name ReseauServeur.getName builds.
     */
    public static final String SERVER_NAME="/FACTSERVER";

    public  String getReference(String st)
             throws RemoteException;

    public Tranche getTranche(int codeRegime,long conso)
                                 throws RemoteException;

    public int getCodeZone(int codeRegime,Calendar cal)
                                 throws RemoteException;
    public UF ufParams(UF uf)
                 throws RemoteException;
    public SousZone getSousZone(int codeZone,
                                  int minuteOfDay)
                                   throws RemoteException;
    public void close()throws RemoteException;
    public  String getPub()throws RemoteException;

  public void closeSession(Session session)
              throws RemoteException;

   public DataDescriptor getDataDescriptor()
              throws RemoteException;
   /**
    * Same signatures as ReseauServeur.getNext and checkKey, which the UDP N and C requests also
    * reach.
    */
   public long getNext(String table,String cle,int inc)
                throws RemoteException;
   public boolean checkKey(String table,String cle,long key)
               throws RemoteException;

  /**
   * ReseauServeur.takeSaut, with the same signature, records the jump as a RECUL_HEURE event.
   */
  public void takeSaut(long temps)throws RemoteException;

  public void createActiveSession(int codeSession,long userCode,String host,
     long debut)throws RemoteException;


  public SerializableMemuBar  getMenuBar(int codeUser,int codeGroup)throws RemoteException;

  public void modifyPassword(long codeUser,String passWord)throws RemoteException;

  public Consommation getUserConso(long userCode)throws RemoteException;

  public SerializableMemuBar verify(String login,String passWord)throws RemoteException;

}
