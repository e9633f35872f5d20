/*
 * Runs the central server process. main redirects output to a log file, sets the RMI host name,
 * reads the configuration and builds the single ReseauServeur. Its constructor opens the database
 * through a DataDescriptor, binds a UDP socket, binds an RMI object when rmitype is set, starts
 * the session-closing, client-watching, client-waiting and marking threads, and then shows an
 * admin window. Clients reach the server over RMI or through UDP text requests, which JobThread or
 * ClientServer parse and answer on the shared socket. Registered clients live in the clients
 * table: ClientControler polls it for liveness, and stopAllClients and Stoppeur empty it at
 * shutdown, with stop and clock-jump events written through the Factbase fb.
 */
package MidaTia.securite;

import MidaTia.util.AutoKeys;
import MidaTia.util.DataDescriptor;
import MidaTia.util.Horloger;
import MidaTia.util.KeyProvider;
import MidaTia.util.Messager;
import MidaTia.util.ObjectProvider;
import MidaTia.util.TimeControler;
import MidaTia.util.TimeProvider;

import com.borland.jbcl.control.Message;

import general.factbase.FactClient;
import general.factbase.Factbase;
import general.factbase.FermeurDeSession;
import general.factbase.Marqueur;
import general.factbase.MyDateFormat;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InterruptedIOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

public class ReseauServeur extends Reseau implements Runnable,KeyProvider,
                                      ObjectProvider,TimeControler,TimeProvider{

    /**
     * Prefix of the UDP reply ClientServer sends, followed by a space and the RMI name bound for
     * the caller.
     */
    public static final String CONFIRM="OK";
  public static String logDir;

    /**
     * First token a ClientServer request must carry, as in "FACT poste1", for the request to be
     * answered.
     */
    public static final String ID="FACT";
    private static DateFormat df1=DateFormat.getDateTimeInstance(
                                      DateFormat.SHORT,DateFormat.SHORT);
    public static MyDateFormat df=new MyDateFormat();

    /**
     * First UDP port setServerSocket tries before walking upward to 2499.
     */
    public static final int DEFAULT_PORT=2001;
    /**
     * Base RMI name, filled once by the constructor from getName; add appends a running count to
     * it.
     */
    public static String DEFAULT_NAME;

    /**
     * Heartbeat text that ClientObj sends and expects back exactly.
     */
    public static final String ALIVE="w";

    /**
     * Milliseconds ClientObj.isAlive waits for the echoed heartbeat, used both as the socket
     * timeout and as the overall deadline.
     */
    public static final int MAXWAIT=2000;
    /**
     * Text ClientObj.stopClient sends to ask a UDP client to stop.
     */
    public static final String STOP="stop";

    Message m;
    private Thread marqueur;


    private  boolean GLOBAL=false;
    private int portRcv;
    private int codeHost;
    /**
     * Cap on registered clients, read from ConfigParam in main; getReference and waitClient turn
     * new callers away once the clients table reaches it.
     */
    private static int maxClients;
    /**
     * Registered clients as RmtInterClient values; JobThread adds ClientObj entries under the
     * sender's host name, and ClientControler and Stoppeur remove them.
     */
    private Hashtable clients;
    private ClientControler cc;

    private AutoKeys keys;

    private static DataDescriptor dd;

    private TimeProvider timeProvider;


    private static RmtObjServer rmiserv;

    private Factbase fb;

    private FactClient adminClient;

    private Thread clientWaiter;

    /**
     * Single instance, set at the start of the constructor so that objects created during
     * construction can reach it through getReseauServeur.
     */
    private static ReseauServeur myServer;

    /**
     * Hands out a fresh Factbase on its own connection; if opening one fails, the shared fb is
     * returned instead.
     */
    public Factbase getBase(){
        try{
            return getFactbase();
        }catch(Exception ex){
          ex.printStackTrace();
          return fb;
        }
    }

    /**
     * Counter behind the numbered RMI names; it is only increased inside the synchronized add.
     */
    private     int nbClients=0;

    static   String adresseServeur;

    public static ReseauServeur getReseauServeur(){
        return myServer;
    }


    public ReseauServeur(String url,String login,String passWord,
                         String driver)throws Exception
                       {
       // Computed only for the first instance, so every numbered name shares one base.
       if(DEFAULT_NAME==null){
         DEFAULT_NAME=getName();
       }
         setServer(this);
           System.out.print("rmi cree");
           clients=new Hashtable();

             // The descriptor must exist before createFactbase, which asks it for a connection.
             dd=new DataDescriptor(url,login,passWord,driver);
             createFactbase();
             fb.setDataDescriptor(dd);
             keys=new AutoKeys(this);

            // Must be set before the FermeurDeSession thread below, which is passed getTime();
            // without it getTime would dereference a null timeProvider.
            setTimeProvider(new Horloger(this));

           // Binds the UDP socket before clientWaiter starts, because run receives on it.
           setServerSocket();

    if(rmitype){
      ecris("creation rmi");
   rmiserv=new RmtObjServer(null,this);
                  Reseau.r.rebind("FACTSERVER",rmiserv);
    }


    Thread tfs=new Thread(new FermeurDeSession(fb,getTime()));
           String titre="IntelliServer";

            tfs.start();


            // Liveness poller over the clients table; stopAllClients stops it and starts a
            // replacement.
            cc=new ClientControler(this);
            cc.start();

            Thread.sleep(10000);

            // Accepts clients through run, in RMI or UDP mode depending on rmitype.
            clientWaiter=new Thread(this);
            clientWaiter.start();


            marqueur=new Thread(new Marqueur(fb,this));
            marqueur.start();
            ecris("creation ddu factyrateur");
          // The window title is the first line of parametres.txt; any read failure keeps
          // "IntelliServer".
          try(DataInputStream dis=
                     new DataInputStream(new FileInputStream("parametres.txt"))){
             titre=dis.readLine().trim();
             dis.close();

          }catch(Exception e){}
         adminClient=new FactClient(titre);
         adminClient.setServer(rmiserv);
         ecris("affichage du facturateur");
         adminClient.show();
      }

  static void ecris(String st){
    System.out.println(st);
    }


    public void reportSession(int codeSession,int codeUser,
                              long debut,long fin,String host)throws Exception{
          FermeurDeSession.reportSession(codeSession,codeUser,
                                         debut,fin,host);
    }

    /**
     * Returns the RMI name the caller should look up, or "sature" once clients holds maxClients
     * entries. With GLOBAL false, each caller gets its own RmtObjServer named through add;
     * otherwise all callers share rmiserv.
     */
    public String getReference(String st)throws Exception{
      ecris("dans getreference "+st );
      if(clients.size()>=maxClients){
        return "sature";
      }
      RmtObjServer temp;
      if(!GLOBAL)   {
        temp=new RmtObjServer(st,getReseauServeur());
        add(st,temp);
      }
      else{
         temp=rmiserv;
      }
      ecris(temp.getName());
      return temp.getName();
    }

    private static void setServer(ReseauServeur rs){
      myServer=rs;
    }

    /**
     * Builds the RMI URL from adresseServeur, which main sets from args[0], or from the local host
     * address when it is null: an address A gives "//A/FACTSERVER".
     */
    public static  String getName()throws Exception{
      String name=adresseServeur;
      if(name==null){
        name=InetAddress.getLocalHost().
                 getHostAddress();
      }
       return  ("//"+name+"/FACTSERVER");
    }


    public void setTimeProvider(TimeProvider tp){
       timeProvider=tp;
    }

    public DataDescriptor getDataDescriptor(){
       return dd;
    }

    public void cancel(){
    }

    /**
     * Key allocation and checking are delegated to AutoKeys, which received this server when it
     * was constructed.
     */
    public long getNext(String table,String cle,int inc)throws Exception{
       return  keys.getNext(table,cle,inc);
    }

    public boolean checkKey(String table,String cle,long key)throws Exception{
       return keys.checkKey(table,cle,key);
    }

    public String getMessage(){
      return message;
    }

    public void setRecieveMessage(String str){
      message=str;
    }

    public  void initMessage(){
      message="";
    }

    /**
     * Binds the first free port from 2001 through 2499, which is 499 candidates: if 2001 and 2002
     * are taken, the socket ends up on 2003. If every port fails, this method assigns no socket.
     */
    public void setServerSocket(){
      int i=DEFAULT_PORT;
      while(i<2500){
        try{
          socket=new DatagramSocket(i);
          break;
        }catch(Exception e){
           i++;
        }
      }
    }


    /**
     * Never returns. With rmitype set, the first loop repeats waitClient forever, so the second
     * loop runs only in UDP mode, where each received packet goes to its own JobThread. Receive
     * errors are ignored and the loop goes on.
     */
    public  void run(){

      if(rmitype){
        for(;;){
            try{

               waitClient();
            }catch(Exception e){}
        }
      }
      for(;;){
        try{
            // A fresh buffer for each packet, because JobThread keeps reading its packet while the
            // next receive runs.
            byte[] requete = new byte[1024];
            DatagramPacket pr = new DatagramPacket(requete,requete.length);
            System.out.println("attente DE PAQUET IP");
            socket.receive(pr);

            Thread t=new JobThread(this,pr);
            t.start();
            System.out.println("thread lance");
          }catch(Exception e){
          }
      }
    }
/**
 * Receives one datagram and hands it to a ClientServer thread. When the table is full it returns
 * at once, and run simply calls it again.
 */
public void waitClient(){
    if(clients.size()>=maxClients){
         return;
    }
    try{
      byte[] buffer = new byte[1024];
      DatagramPacket pr = new DatagramPacket(buffer,buffer.length);
        socket.receive(pr);

      // lance thread
        Thread tre=new Thread(new ClientServer(pr));
        tre.start();
    }catch(Exception e){
           System.out.println("RECEPTION DES DATAGRAMMES CLIENTS");
           e.printStackTrace();
    }
  }

  /**
   * Sets up the shared fb. The key provider is set statically on Factbase, so this server supplies
   * keys for every Factbase.
   */
  private void createFactbase()throws Exception{
    fb=new Factbase();
    Factbase.setKeyProvider(this);
    fb.setDataDescriptor(dd);
    fb.setConnection(dd.getConnection());

  }

  /**
   * Unlike createFactbase, this builds a new Factbase on every call, each with the connection dd
   * gives out.
   */
  Factbase getFactbase()throws Exception{
    Factbase fb= new Factbase();
    Factbase.setKeyProvider(this);
    fb.setDataDescriptor(dd);
    fb.setConnection(dd.getConnection());
    return fb;
  }


  /**
   * Synchronized so that two concurrent callers never get the same count. With DEFAULT_NAME
   * "//A/FACTSERVER" and two earlier clients, the next object is bound as "//A/FACTSERVER3";
   * Naming.rebind replaces any object already bound under that name.
   */
  public synchronized void add(String st,RmtObjServer temp)
    throws Exception{
      nbClients++;
      ecris("ajout client "+st);
      temp.setName(DEFAULT_NAME+nbClients);
      ecris("objet associe "+temp.getName());
     Naming.rebind(temp.getName(),temp);

    }


   public void put(String st,Object temp){
        clients.put(st,temp);
   }


  /**
   * Records an event through the shared fb; the server-side callers below pass -1 for session and
   * tuple.
   */
  public void createEvent(int codeSesion,int codeOperation,int codeTuple,
                          String date,String Description)
                      throws Exception{
     fb.createEvent(codeSesion,codeOperation,codeTuple,date,Description);
  }


  public void createEvent(int codeSesion,int codeOperation,int codeTuple,
                          double date,String Description)
                      throws Exception{
  }


  public void confirmClient(String adrip){
  }
      /**
       * Handles one RMI-mode registration datagram on its own thread. "FACT poste1" is split at
       * the first space, and the rest becomes the caller's name. The reply "OK <bound name>" goes
       * back to the sender's address and port on the shared socket.
       */
      class ClientServer implements Runnable{
        DatagramPacket pr;
        ClientServer(  DatagramPacket pac){
         pr=pac;
      }
      public void run(){
        byte [] newBuffer= new byte[1024];
        String recu= new String(pr.getData(),0,pr.getLength());
        int i=recu.indexOf(' ');
        // i<1 rejects both a missing space (-1) and a leading space (0).
        if(i<1){
          return;
        }
        String st=recu.substring(0,i);
        if(st.compareTo(ID)!=0){
          return;
        }
        st=recu.substring(i+1);
          try{
            RmtObjServer temp;
          if(!GLOBAL)   {
           temp=new RmtObjServer(st,getReseauServeur());
            add(st,temp);
       }
       else{
        temp=rmiserv;
       }
       String s= (CONFIRM+" "+temp.getName());
       newBuffer=s.getBytes();
       DatagramPacket pc = new DatagramPacket(newBuffer,newBuffer.length,pr.getAddress(),pr.getPort());
       socket.send(pc);
        }catch(Exception e){
           System.out.println("RECEPTION DES DATAGRAMMES CLIENTS");
           e.printStackTrace();
        }
      }
   }

    /**
     * Time comes from the Horloger installed in the constructor.
     */
    public Date getTime(){
       return timeProvider.getTime();
    }

     /**
      * Each client is alerted on its own Alerteur thread, so one slow client does not hold up the
      * rest. An entry that is not an RmtInterClient shows a warning dialog instead.
      */
     public void alertAll(String alertString)throws RemoteException{
        Enumeration e=clients.elements();
        RmtInterClient temp;
        while(e.hasMoreElements()){
       try{
          temp=(RmtInterClient)e.nextElement();

          Thread t=new Thread(new Alerteur(temp,alertString));
          t.start();
         }catch(Exception e2){
           Messager.showSmallMessage("Avertissement!",e2.getMessage(),1);
         }
        }
     }

  /**
   * Lock on which stopAllClients waits and which the Stoppeur that empties clients notifies.
   */
  Object stopMonitor=new Object();

    /**
     * Stops the poller first so it does not probe clients that are being stopped. It then starts
     * one Stoppeur per key and waits up to 60 s for the table to empty. The size is rechecked
     * under the lock, so a table already emptied causes no wait. A new ClientControler is started
     * at the end because a stopped thread cannot be restarted.
     */
    public void stopAllClients()throws Exception{
         cc.stop();
         if(clients.size()==0){
           return;
         }
         Enumeration e=clients.keys();
         Thread t;
         while(e.hasMoreElements()){
          t=new Stoppeur(this,(String)e.nextElement());
          t.start();
        }
        synchronized (stopMonitor){
          if(clients.size()!=0) stopMonitor.wait(60000);
        }
        cc=new ClientControler(this);
        cc.start();
     }


    /**
     * Shutdown runs in order: stop receiving packets, stop clients, log a normal stop event, close
     * the fact base, then end the JVM. Failures in the first and last steps are ignored so that
     * the process still exits.
     */
    public void exit()throws Exception{
      try{
        if(clientWaiter!=null){
          clientWaiter.stop();
          clientWaiter=null;
        }
        socket.close();
      }catch(Exception e){}
      stopAllClients();
           Date date=getTime();
      try{
          createEvent(-1,Evenement.ARRET_NORMAL,-1,df.format(date),
                    "arret normal du serveur");
        fb.closeInfo(date.getTime(),Evenement.ARRET_NORMAL);
        fb.closeConnection();
      }catch(Exception e){}
      System.exit(0);
    }
     /**
      * Sends stdout and stderr to ./logFiles/<milliseconds>, then sets the RMI host name from
      * args[0]. Without arguments the indexing throws and the local host address is used, which
      * leaves adresseServeur null so that getName falls back to it too. The configuration then
      * supplies maxClients and the database settings.
      */
     public static void main(String[] args){

      try{

       StringBuffer bf=new StringBuffer();
       bf.append(".").append(System.getProperty("file.separator"));
       bf.append("logFiles");
       bf.append(System.getProperty("file.separator"));
       logDir=bf.toString();
       File f=new File(logDir);
       if(!f.exists()){
         f.mkdir();
        }
       bf.append(System.currentTimeMillis());
       FileOutputStream fos=new FileOutputStream(bf.toString());
       PrintStream ps=new PrintStream(fos,true);
        System.setErr(ps);
       System.setOut(ps);
      }catch(Exception exp2){
        exp2.printStackTrace();
       }
       try{

        Properties p=System.getProperties();
        p.put("java.rmi.server.hostname",args[0]);
        p.put("java.rmi.server.useLocalHostname","false");
        adresseServeur=args[0];
        ecris(System.getProperty("java.rmi.server.hostname"));

       }catch(Exception exp){

        try{
        String ipad=InetAddress.getLocalHost().getHostAddress();
        Properties p=System.getProperties();
        p.put("java.rmi.server.useLocalHostname","false");
        p.put("java.rmi.server.hostname",ipad);
        }catch(Exception e){}
       }
     try{
          ConfigParam cp=ConfigParam.readParams();
         if(cp!=null){
         maxClients=cp.getNbClients();
         }
          System.out.println("config correcte");
          System.setSecurityManager( new RMISecurityManager());
          DataDescriptor dat=cp.getDataDescriptor();

          new ReseauServeur(dat.url,dat.login,
                   dat.passWord,dat.driver);

        }catch(Exception e){
          System.out.println(e.getMessage());
          Messager.showSmallMessage("Erreur!",e.getMessage(),1);
          e.printStackTrace();
        }
  }
  /**
   * Returns dd's connection; release does nothing with the object handed back.
   */
  public Object get()throws Exception{
     return dd.getConnection();
  }
  public void release(Object o){
  }

  // traite une requete UDP : DATA, N (cle suivante), FACT, C (verification de cle), S (recul de date)
  static class JobThread extends Thread{
    DatagramPacket packet;
    DatagramPacket pr;
    String res;
    String temp;
    private final ReseauServeur serveur;
    JobThread(final ReseauServeur serveur,DatagramPacket pr){
      this.serveur=serveur;
      packet=pr;
    }
    /**
     * Parses the packet text and answers on the shared socket to the sender's address and port. A
     * request with no space gets a reply only if it is exactly "DATA", and the reply is "R
     * <descriptor>". "N T K 1" calls getNext(T,K,1) and replies "E <key>". "C T K 7" replies "H 1"
     * when checkKey accepts 7 and "H F" otherwise. "FACT ..." registers a ClientObj and replies
     * "OK reer", "S n" shows a 15 s clock-back alert, and any other first token is ignored.
     */
    public void run(){
      int count=0;
      // Any exception restarts the parse of the same packet, for at most 10 attempts in all.
      while(count<10){
       try{
        int i;
        String s= new String(packet.getData(),0,packet.getLength());
        i=s.indexOf(' ');
        if(i==-1){

          if(s.compareTo("DATA")==0){
            DataDescriptor dd=serveur.getDataDescriptor();
            res=new StringBuffer("R").append(" ").append(dd.toString()).toString();
            System.out.println(res);
             byte[] reponse=res.getBytes();
             DatagramPacket dp = new DatagramPacket(reponse,reponse.length,packet.getAddress(),packet.getPort());
             serveur.socket.send(dp);
             System.out.println("reponse envoyee");
          }
          return ;
        }
        temp=s.substring(0,i);
        int j=i+1;
        // i now marks the second space, so for N and C the text between j and i is the table.
        i=s.indexOf(' ',j);
        if(temp.compareTo("N")==0){
          String table=s.substring(j,i);
          j=i+1;
          i=s.indexOf(' ',j);
          String cle=s.substring(j,i);
          long inc=Integer.parseInt(s.substring(i+1));
          inc=serveur.getNext(table,cle,(int)inc);
          res="E "+inc;
          byte[] reponse=res.getBytes();
          DatagramPacket dp = new DatagramPacket(reponse,reponse.length,packet.getAddress(),packet.getPort());
          serveur.socket.send(dp);
          return ;
        }
        else if(temp.compareTo("FACT")==0){
          res="OK reer";
          ClientObj cli=serveur.new ClientObj(packet);
          // Each UDP client gets its own socket for heartbeat and stop traffic, so its answers are
          // not consumed by run on the main socket.
          cli.setSocket(new DatagramSocket());
          byte[] reponse=res.getBytes();
          DatagramPacket dp = new DatagramPacket(reponse,reponse.length,packet.getAddress(),packet.getPort());
          serveur.socket.send(dp);
          // Keyed by host name, so a second FACT from the same host replaces the earlier entry.
          serveur.clients.put(packet.getAddress().getHostName(),cli);
          return ;
        }
        else if(temp.compareTo("C")==0){
          String table=s.substring(j,i);
          j=i+1;
          i=s.indexOf(' ',j);
          String cle=s.substring(j,i);
          long key=Integer.parseInt(s.substring(i+1));
          boolean rep=serveur.checkKey(table,cle,key);
          if(rep){
            res="H 1";
          }else{
            res="H F";
          }
          byte[] reponse=res.getBytes();
          DatagramPacket dp = new DatagramPacket(reponse,reponse.length,packet.getAddress(),packet.getPort());
          serveur.socket.send(dp);
          return ;
        }
        else if(temp.compareTo("S")==0){
          long inc=Integer.parseInt(s.substring(j));
          Messager.showSmallMessage("Alerte!","Recul de date sur le poste "+packet.getAddress().
            getHostName(),1,15000);
          return ;
        }
        return ;

      }catch(Exception e){
           count++;
      }
     }

    }
  }
  /**
   * Implements RmtInterClient over UDP for clients registered by a FACT datagram, addressing them
   * at the host and port that datagram came from.
   */
  class ClientObj implements RmtInterClient{
    DatagramPacket alive;
    DatagramPacket stop;
    DatagramSocket ds;

    public ClientObj(DatagramPacket packet)throws Exception{
      byte[] reponse=ALIVE.getBytes();
      alive=new DatagramPacket(reponse,reponse.length,packet.getAddress(),packet.getPort());
    }
    public void setSocket(DatagramSocket socket){
      ds=socket;
    }

    public void stopClient()throws RemoteException{
      stopClient(ds);
    }

    public void alert(String alertString)throws RemoteException{ }

    public void setServer(RmtInterServer server)throws RemoteException{}


    public byte isAlive()throws RemoteException{
      return isAlive(ds);
    }
    /**
     * Sends "w" once, then reads with a 2000 ms socket timeout and returns 1 for a datagram from
     * the client's own address and port whose text is exactly "w". Other datagrams are skipped
     * until 2000 ms have passed since the send. Otherwise it throws a RemoteException naming the
     * host, which ClientControler treats as a dead client.
     */
    public byte isAlive(DatagramSocket ds)throws RemoteException{
    byte[] requete = new byte[1024];
    DatagramPacket pr = new DatagramPacket(requete,requete.length);
    long debut=System.currentTimeMillis();
    try{
      ds.send(alive);
    }catch(Exception e){}
    for(;;){
      try{
      ds.setSoTimeout(MAXWAIT);
      ds.receive(pr);
      if(pr.getPort()==alive.getPort()&&
         pr.getAddress().equals(alive.getAddress())){
        String s=new String(pr.getData(),0,pr.getLength());
        if(s.compareTo(ALIVE)==0){
           return (byte)1;
        }
      }
      if(System.currentTimeMillis()-debut>MAXWAIT){
        break;
      }
    }catch(InterruptedIOException ioe){
       break;
    }catch(Exception e){
    }
    }
    throw new RemoteException(alive.getAddress().getHostName()+" ne repond pas ");
    }
    public String getClientName()throws RemoteException{
      return alive.getAddress().getHostName();
    }
    /**
     * Sends "stop" to the client's endpoint; a send failure becomes a RemoteException naming the
     * host, which Stoppeur turns into a failed-stop event.
     */
    public void stopClient(DatagramSocket ds)throws RemoteException{
    try{
      byte[] reponse=STOP.getBytes();
      stop = new DatagramPacket(reponse,reponse.length,alive.getAddress(),alive.getPort());
      ds.send(stop);
    }catch(Exception e){
      throw new RemoteException("ne peut arreter "+alive.getAddress().getHostName());
    }

    }
  }

  /**
   * After a gc, polls every client about every half second. A client whose isAlive throws is
   * logged as an abnormal stop, removed, announced for up to 600000 ms, and, if it is an
   * RmtObjServer, unbound with its base released. A ClientObj fails that cast, and the catch
   * absorbs the failure after the message has shown.
   */
  static class ClientControler extends Thread{
    private final ReseauServeur serveur;
    ClientControler(ReseauServeur serveur){
      this.serveur=serveur;
    }
    public void run(){
       Runtime r = Runtime.getRuntime();
       for(;;){
       try{
       r.gc();

         Thread.sleep(500);
       }catch(Exception e1){}
       Enumeration e=serveur.clients.keys();
       while(e.hasMoreElements()){
       String cle=(String)e.nextElement();
       RmtInterClient temp=(RmtInterClient)serveur.clients.get(cle);
       try{
         temp.isAlive();
       }catch(Exception e2){
          try{
             Date date=serveur.getTime();
             serveur.createEvent(-1,Evenement.ARRET_ANORMAL,-1,df.format(date),
                    "arret anormal du poste "+temp.getClientName());
            serveur.clients.remove(cle);
          }catch(Exception e3){
            e3.printStackTrace();
          }

         try{
             Messager.showSmallMessage("Alerte!","arret anormal du poste "+temp.getClientName(),
              1,600000);
             RmtObjServer ros=(RmtObjServer)temp;
             Naming.unbind(ros.getName());
             ros.releaseBase();
         }catch(Exception e3){
           e3.printStackTrace();
         }
         }
         }
         }
    }
  }
  /**
   * Stops one client by key; on success it removes the entry and wakes stopAllClients if the table
   * is now empty. On failure it logs ECHEC_ARRET and shows an alert but leaves the entry in place,
   * so stopAllClients waits out its 60 s limit.
   */
  static class Stoppeur extends Thread{
    RmtInterClient cli;
    String cle;
    private final ReseauServeur serveur;
     Stoppeur(final ReseauServeur serveur,String client){
       this.serveur=serveur;
       cle=client;
    }
    public void run(){

       try{
          cli=(RmtInterClient)serveur.clients.get(cle);
          cli.stopClient();
          serveur.clients.remove(cle);
          synchronized(serveur.stopMonitor){
            // Only the thread that leaves the table empty notifies, and it checks and notifies
            // under the same lock the waiter holds.
            if(serveur.clients.size()==0){
              serveur.stopMonitor.notify();
            }
          }
        }catch(Exception e){
          try{
             Date date=serveur.getTime();
             serveur.createEvent(-1,Evenement.ECHEC_ARRET,-1,df.format(date),
                                "arret echoue du poste "+cli.getClientName());
           }catch(Exception e2){}
         try{
            Messager.showSmallMessage("Alerte!","arret anormal du poste "+cli.getClientName()+
                  e.getMessage(),1,15000);
         }catch(Exception e1){}
          return;
       }
          try{
             Date date=serveur.getTime();
             serveur.createEvent(-1,Evenement.ARRET_NORMAL,-1,df.format(date),
                                   "arret du poste "+cli.getClientName());
          }catch(Exception e){}
   }
  }

  /**
   * Receives the size of a clock jump and records it as a RECUL_HEURE event stamped with the
   * server time, ignoring failures.
   */
  public void takeSaut(long temps){
              Date date=getTime();
      try{
          createEvent(-1,Evenement.RECUL_HEURE,-1,df.format(date),
                    "recul d'heure de  "+temps+" sur le serveur");
      }catch(Exception e){}

  }

    }
