/*
 * RMI server that holds one database descriptor and an AutoKeys generator built on this server.
 * getNext and checkKey delegate to AutoKeys and wrap any failure in RemoteException.
 * getDataDescriptor hands the descriptor to remote callers, and main binds an instance under the
 * name FactServer.
 */
package general.factbase;

import MidaTia.util.AutoKeys;
import MidaTia.util.DataDescriptor;
import MidaTia.util.ObjectProvider;

import java.net.MalformedURLException;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

public class Server extends UnicastRemoteObject implements FactServer,ObjectProvider{
  private AutoKeys keys;
  private DataDescriptor dd;

  public Server(String URL, String login, String passwd,String driver) throws RemoteException {
    super();
    try {
      this.dd=new DataDescriptor(URL,login,passwd,driver);
      // AutoKeys is given this server as its ObjectProvider, whose get returns whatever the
      // descriptor's getConnection yields.
      this.keys=new AutoKeys(this);
    }
    catch (Exception e) {
      throw new RemoteException("probleme",e);
    }
  }
  public Object get() throws Exception
  {
    return dd.getConnection();
  }
  public void release(Object o)
  {

  }

  public DataDescriptor getDataDescriptor() throws RemoteException {
    return this.dd;
  }
  public long getNext(String tableName,String keyName,int increment) throws RemoteException
{
  try {
    return (this.keys.getNext(tableName,keyName,increment));
  }
  catch (Exception e) {
    throw new RemoteException("probleme",e);
  }
}

  public boolean checkKey(String tableName,String keyName,long id) throws RemoteException
{
  try {
    return (this.keys.checkKey(tableName,keyName,id));
  }
  catch (Exception e) {
    throw new RemoteException("probleme",e);
  }
}
  public static void main(String[] args)
  {
    try {
      Server myServer ;
      // With more than two arguments they are read as URL, login, password and driver; otherwise
      // the first two are URL and driver, and login and password are null.
      if(args.length>2)
        myServer=new Server(args[0],args[1],args[2],args[3]);
      else
        myServer=new Server(args[0],null,null,args[1]);
      // Registers in the RMI registry under FactServer, replacing any earlier binding with that
      // name.
      Naming.rebind("FactServer",myServer);
      System.out.println("server is ready");
    }
    catch (RemoteException e) {
      System.out.println(e);
    }
    catch (MalformedURLException e) {
      System.out.println("Mauvaise URL");
    }
    catch(Exception e)
    {
      System.out.print(""+" probleme avec la ");
    }
  }
}
