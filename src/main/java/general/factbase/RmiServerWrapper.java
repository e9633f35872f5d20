/*
 * Implements RmtInterServer as a text protocol over UDP. Each networked method sends one
 * space-separated command datagram to the fixed destination. Except for takeSaut, it then loops on
 * receive until a reply from that exact address and port starts with the expected prefix letter.
 * Replies from other senders, or with another prefix, are skipped. The socket timeout bounds each
 * wait, and any failure, a timeout included, surfaces as a RemoteException. The remaining
 * interface methods answer locally with null, 0 or nothing.
 */
package general.factbase;

import MidaTia.securite.RmtInterServer;
import MidaTia.util.DataDescriptor;
import MidaTia.util.SerializableMemuBar;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Calendar;

public class RmiServerWrapper extends DatagramSocket implements RmtInterServer {
  /**
   * This request asks for the database descriptor, and its reply starts with DATA_RESPONSE.
   */
  public final static String DATA="DATA";
  //renvoi le dataDescriptor
  public final static String NEXT="N";
  /**
   * NEXT pairs with NEXT_RESPONSE and CHECK with CHECK_RESPONSE, while SAUT has no reply constant
   * because takeSaut waits for nothing.
   */
  public final static String CHECK="C";
  public final static String SAUT="S";
  public final static String DATA_RESPONSE="R";
  public final static String NEXT_RESPONSE="E";
  public final static String CHECK_RESPONSE="H";
  /**
   * checkKey returns true only when the text after the reply prefix equals this exactly; any other
   * text gives false.
   */
  public final static String VRAI="1";
  private InetAddress destination;
  private int destinationPort;
  private String cible;
  /**
   * The implicit DatagramSocket superclass constructor has already bound a free local port, and
   * the host name is resolved once here.
   */
  public RmiServerWrapper(int destPort,String destName) throws Exception {
    // Every receive below throws after 5000 ms without a datagram, which is the only way a request
    // loop ends without a matching reply.
    this.setSoTimeout(5000);
    this.destination=InetAddress.getByName(destName);
    this.destinationPort=destPort;
    cible=destName;
  }
  /**
   * Same setup with an address that is already resolved; cible is left null on this path.
   */
  public RmiServerWrapper(int destPort,InetAddress destName) throws Exception {
    this.setSoTimeout(5000);
    this.destination=destName;
    this.destinationPort=destPort;
  }

  /**
   * Returns its argument unchanged, with no network traffic.
   */
  public String getReference(String st) throws RemoteException {
   return st;
  }


public DataDescriptor getDataDescriptor() throws RemoteException
{ try {
    this.print("recherche du descripteur");
    byte [] donnees=DATA.getBytes();
    DatagramPacket dp=new DatagramPacket(donnees,donnees.length,destination,destinationPort);
    this.print("port "+destinationPort);
    this.send(dp);
    this.print("packet envoye");
    while(true)
     {byte [] reponse=new byte[1024];
     DatagramPacket pr=new DatagramPacket(reponse,reponse.length);
      this.receive(pr);
      // Datagrams from any other host or port reaching this socket are ignored, and the loop waits
      // again.
      if((pr.getPort()==destinationPort)&&(pr.getAddress().equals(destination)))
      {
        String s=new String(pr.getData(),0,pr.getLength());
        int i=s.indexOf(' ');
        if(i==-1)
          continue;
        String temp=s.substring(0,i);
        if(temp.compareTo(DATA_RESPONSE)!=0)
          continue;
        // reponse : R url driver login password
        int j=i+1;
        i=s.indexOf(' ',j);
        String url=s.substring(j,i);
        j=i+1;
        i=s.indexOf(' ',j);
        String driver=s.substring(j,i);
        j=i+1;
        i=s.indexOf(' ',j);
        String login=s.substring(j,i);
        // The password is everything after the third space, so it may itself contain spaces: "R
        // jdbc:x drv usr p w" gives url jdbc:x, driver drv, login usr and password "p w".
        String password=s.substring(i+1);
        // The wire order is url, driver, login, password, but the constructor takes url, login,
        // password, driver.
        return new DataDescriptor(url,login,password,driver);
      }
    }
  }
  catch (Exception e) {
    // Any error, including a receive timeout or a reply with too few fields, becomes a
    // RemoteException that carries the cause.
    throw new RemoteException("err",e);
  }
}
public void print(String s)
{
  System.out.println(s);
}

public void createActiveSession(int codeSession,long code,String connectedHostName,long beginTime) throws RemoteException{}
public SerializableMemuBar getMenuBar(int code,int cogroup ) throws RemoteException{
  return null;
}
  public SerializableMemuBar verify(String login, String password)  throws RemoteException
  {
    return null;
  }
  public String getPub()throws RemoteException{
    return null;
  }
public void closeSession(Session s) throws RemoteException{}

public void modifyPassword(long userCode, String digestedPassword) throws RemoteException
{

}
public long getNext(String table,String cle,int inc) throws RemoteException{
    try {
      byte [] reponse=new byte[1024];
      // For example, getNext("T","id",1) sends "N T id 1", and a reply "E 42" makes it return 42.
      String temp=NEXT+" "+table+" "+cle+" "+inc;
      byte [] donnees=temp.getBytes();
      DatagramPacket dp=new DatagramPacket(donnees,donnees.length,destination,destinationPort);
      this.send(dp);
      while(true)
      {DatagramPacket pr=new DatagramPacket(reponse,reponse.length);
        this.receive(pr);
        System.out.println("descripteur recu");
        if((pr.getPort()==destinationPort)&&(pr.getAddress().equals(destination)))
        {
          String s=new String(pr.getData(),0,pr.getLength());
          int i=s.indexOf(' ');
          if(i==-1)
            continue;
          temp=s.substring(0,i);
          if(temp.compareTo(NEXT_RESPONSE)!=0)
            continue;
          return Long.parseLong(s.substring(i+1));
        }
      }
    }
    catch (Exception e) {
      throw new RemoteException("err",e);
    }
}
public SousZone getSousZone(int codeZone,int minuteDeJournee) throws RemoteException{
    return null;
}
public boolean checkKey(String table,String cle,long key) throws RemoteException{
    try {
      byte [] reponse=new byte[1024];
      // Sends "C table cle key" and waits for a reply of the form "H x".
      String temp=CHECK+" "+table+" "+cle+" "+key;
      byte [] donnees=temp.getBytes();
      DatagramPacket dp=new DatagramPacket(donnees,donnees.length,destination,destinationPort);
      this.send(dp);
      while(true)
      {DatagramPacket pr=new DatagramPacket(reponse,reponse.length);
        this.receive(pr);
        if((pr.getPort()==destinationPort)&&(pr.getAddress().equals(destination)))
        {
          String s=new String(pr.getData(),0,pr.getLength());
          int i=s.indexOf(' ');
          if(i==-1)
            continue;
          temp=s.substring(0,i);
          if(temp.compareTo(CHECK_RESPONSE)!=0)
            continue;
          String tempo=s.substring(i+1);
          if(tempo.compareTo(VRAI)==0)
            return true;
          else
            return false;
        }
      }
    }
    catch (Exception e) {
      throw new RemoteException("err",e);
    }
}
public Consommation getUserConso(long userCode) throws RemoteException{
    return null;
}
public UF ufParams(UF uf) throws RemoteException{
    return null;
}
public Tranche getTranche(int codeRegime,long conso) throws RemoteException{
    return null;
}
public int getCodeZone(int code,Calendar c) throws RemoteException{
    return 0;
}
public void takeSaut(long temps) throws RemoteException
{
    try {
      // A single "S temps" datagram is sent, and no reply is awaited.
      String temp=SAUT+" "+temps;
      byte [] donnees=temp.getBytes();
      DatagramPacket dp=new DatagramPacket(donnees,donnees.length,destination,destinationPort);
      this.send(dp);
    }
    catch (Exception e) {
      throw new RemoteException("err",e);
    }
}
}
