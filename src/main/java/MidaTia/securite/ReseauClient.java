/*
 * Starts the client side: it redirects console output to a log file, loads window settings from
 * parametres.txt, builds the FactClient window and then finds a server. requestServer first binds
 * a callback object in the RMI registry when one is available. It then tries a server address
 * given on the command line, and otherwise broadcasts a UDP request on each local network until a
 * reply starting with "OK " arrives. getServer turns that reply into a server reference through
 * either an RMI lookup or a datagram wrapper. If no server answers, the process exits.
 */
package MidaTia.securite;

import MidaTia.util.Messager;
import MidaTia.util.PasswordFrame;

import general.factbase.FactClient;
import general.factbase.RmiServerWrapper;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.Naming;
import java.util.Properties;

public class ReseauClient extends Reseau implements Runnable
{
   /**
    * Built in the constructor as ./logFiles/ with the platform separator.
    */
   public static String logDir;
   private int delay;
   /**
    * Count of local addresses tried per broadcast round. It is set from adresseIP.length, and
    * setNbIp can recount it.
    */
   private int NB_IP;
   private int portSnd;
   //represente l'index du bon serveur
   public byte indServer;
   RmtInterClient rclient;
   FactClient factClient;

   RmtObjCli client;

   /**
    * First command-line argument. When set, it bypasses discovery and is used as the UDP
    * destination in sendMessage.
    */
   private static String adresseServeur=null;
   /**
    * Last instance constructed, returned by getReseauClient.
    */
   private static ReseauClient me;
   /**
    * Optional second command-line argument. getName uses it in place of the local host address.
    */
   static String  adresseClient;

   // retourne le client lui même; afin d'eviter de créer une autre instance
   public static ReseauClient getReseauClient()
    {
      return me;
    }



   /**
    * The Reseau constructor has already created or located the registry. setAdresseIP must run
    * before NB_IP is read from adresseIP.
    */
   public ReseauClient()throws Exception
   {
     me=this;
     ecris("reseacli "+me);

     String titre="IntelliClient";
     // The discovery payload is "FACT //host/FactClient", sent as-is by sendMessage.
     message="FACT ".concat(getName());
     setAdresseIP(); // set ADRESSEIP tout les adresses IP present dans la machine
     NB_IP=adresseIP.length;
     delay=120000;

     try
     {
         StringBuffer bf=new StringBuffer();
         // Each run writes to a new log file named by the current millisecond time inside logDir.
         bf.append(".").append(System.getProperty("file.separator")).append("logFiles").append(System.getProperty("file.separator"));
         logDir=bf.toString();
         File f=new File(logDir);
         if(!f.exists()) f.mkdir();
         bf.append(System.currentTimeMillis());
         FileOutputStream fos=new FileOutputStream(bf.toString());
         PrintStream ps=new PrintStream(fos,true);
         // From here on, all console output and stack traces go to the log file, not the terminal.
         System.setErr(ps);                                                                          System.setOut(ps);
     }catch(Exception exp){exp.printStackTrace();}

     // Recup des messages de la fenetre login et passwordFrame à partir du fichier de configuration
     try(DataInputStream dis=new DataInputStream(new FileInputStream("parametres.txt"))){
         // parametres.txt lines in order: window title, PasswordFrame remask time, advert message,
         // update time. Any read or parse error silently keeps the defaults already in place.
         String line=dis.readLine().trim();
         titre=line;
         PasswordFrame.remaskTime= Integer.parseInt(dis.readLine().trim());

         FactClient.advertMessage=dis.readLine();
         // FactClient.updateTime is replaced only when the value is positive, so 0 or a negative
         // value keeps the default.
         int upt= Integer.parseInt(dis.readLine().trim());
         if(upt>0) FactClient.updateTime=upt;
         dis.close();
     }catch(Exception e){}

     // Built after the settings are read, so the title and static values above apply to this
     // window.
     factClient= new FactClient(titre);
     factClient.setReseauClient(this);
   }

     private String getName()throws Exception
     {
        String name=adresseClient;
        String name1 = InetAddress.getLocalHost().getHostAddress();
        if(name==null) name=name1;
        return "//"+name+"/FactClient";
     }

     public void setSendMessage(String str)
     { message = str; }

     /**
      * Counts addresses by calling getAdresseIP until it throws. The index where it fails becomes
      * NB_IP.
      */
     public void setNbIp()
     { int i=0; 
       try
       {
  	 while(true)
  	 {
  	   getAdresseIP(i).getHostAddress();
  	   i++;
  	 }
       }catch(Exception e){NB_IP=i; }
     }

     public int getNbIp()
     { return NB_IP; }

     public void setDelay(int dl)
     { delay=dl; }

     public int getDelay()
     { return delay; }


     /**
      * Creates the socket only once. A failure is logged and the socket stays null.
      */
     public void setClientSocket()
     { 
       try
       {	  
  	  if(socket==null)
  	     socket= new DatagramSocket();
       }catch(Exception e)
        {
  	  System.out.println("INITIALISATION DU SOCKET CLIENT");
  	  e.printStackTrace();
        }
    }

    public void run()
    {requestServer(); }

    /**
     * Called from main and from run. On success it shows the client window and returns; otherwise
     * it ends the JVM.
     */
    public void requestServer()
    {
          // The callback object is created once and rebound on each call under the name
          // "FactClient".
          if(rmitype)
          {
            try{
                if(rclient==null){
                  rclient=new RmtObjClient(factClient);
                }
                r.rebind("FactClient",rclient);
            }catch(Exception ext){ext.printStackTrace();}
          }

        if(adresseServeur!=null)
        try{
              RmtInterServer ris=(RmtInterServer)Naming.lookup(adresseServeur);
              // The server's getReference reply is handed to getServer as if it were a datagram
              // reply, with no packet.
              getServer(null,ris.getReference(getName()));
              factClient.show();

              return;
          }catch(Exception exs){exs.printStackTrace();}

      // wo is the number of attempts per port, and co counts them.
      int wo,co=0;
      // nombre d'essais par port
      wo=12;
      //Requete auprèsdu serveur pour récuperer une interface distante

      setClientSocket();
      DatagramPacket pr;
      byte [] buffer=new byte[1024];

      // Scans each port from ReseauServeur.DEFAULT_PORT up to 2004, with wo attempts per port.
      for (int i=ReseauServeur.DEFAULT_PORT;i<2005;i++)
      {  co=0;
	  while(co<wo)
	  {
	    try{	                
	             // Each round sends the request to the broadcast address of every local interface
	             // and waits for one reply after each send.
	             for(int j=0;j<getNbIp();j++)
	             { 
	               pr = new DatagramPacket(buffer, buffer.length);
	  	       sendMessage(getAdresseIP(j),i);
	  	       // A receive that times out after delay ms (120000 by default) throws an
	  	       // IOException. That ends the attempt, skips the one-second sleep and counts toward
	  	       // the 12.
	  	       socket.setSoTimeout(delay);//2 min;
	  	       socket.receive(pr);
		       String data =new String(pr.getData(),0,pr.getLength());
		       // A valid reply is "OK " followed by the server's RMI URL. Other replies are
		       // ignored and the buffer is replaced.
		       int j1=data.indexOf(' ');
		       if(j1>0)
		      if(data.substring(0,j1).compareTo("OK")==0)
		      {
		        getServer(pr,data);
		        factClient.show();
			// With RMI in use the socket is no longer needed. In datagram mode it stays open for
			// the wrapper.
			if(rmitype){
		        socket.close();
		        socket=null;
			}
		        return;
		      }  
		      buffer=new byte[1024];	     
		      System.out.println("done");       	
	  	 }//for
                 Thread.sleep(1000);
  	     }catch(IOException eio){eio.printStackTrace();
  	     }catch(InterruptedException e){}
               catch(Exception e){
                  if(client!=null)
                    factClient.close();
               }
  	     co++;

 	  }   
      }	 
      // Reached only after every port and attempt has failed. The client then exits with status 1.
      Messager.showSmallMessage("Problème","serveur introuvable",1,15000);	
      socket.close();
      socket=null;
      System.exit(1);
    }

    //Cette methode ne supporte pas encore le multicast
    //Mais directement l'appel du serveur multicast par ce client
    private void getServer(DatagramPacket pr,String data)throws Exception
    {       
	// With RMI, the text after the first space is looked up as a URL. Without RMI, the server is
	// reached back through the replying packet's address and port, and a datagram-side client
	// object is built.
	if(rmitype)
	{
          RmtInterServer fs=(RmtInterServer)Naming.lookup(data.substring(data.indexOf(' ')+1));
	  factClient.setServer(fs);
        }
	else{
	RmtInterServer fs=new RmiServerWrapper(pr.getPort(),pr.getAddress());          
	client=new RmtObjCli(factClient);
        factClient.setServer(fs);
	}

     
    }

    /**
     * Sends the current message either to adresseServeur or to the broadcast address of nt, then
     * always returns 1, even when sending fails.
     */
    public byte sendMessage(InetAddress nt,int portdest)
    {
       byte [] buffer=message.getBytes();

       try
       {
          InetAddress tempip;
    	  
          if(adresseServeur!=null)
          tempip=InetAddress.getByName(adresseServeur);
         else
          tempip=InetAddress.getByName(getNetworkAdress(nt.getHostAddress()));
          DatagramPacket pckt = new DatagramPacket(buffer,buffer.length,tempip,portdest);
          System.out.println("EMISSION DE PAQUET IP");
          socket.send(pckt);

        }catch(Exception e)
         {
  	   System.out.println("EMISSION DE PAQUET IP");
  	   e.printStackTrace();
         }
      return 1;
     }

     /**
      * Derives a classful broadcast address from the first octet of a dotted IPv4 string.
      */
     public static String getNetworkAdress(String str)
    {
          String adresseip=new String(str);
  	  int indexpoint=adresseip.indexOf(".");
  	  int entier = new Integer(adresseip.substring(0,indexpoint)).intValue();
  	  
  	   if(entier>0 && entier<127)
  	   {  
  	      String entip=adresseip.substring(0,indexpoint);
  	      entip=entip.concat(".255.255.255");
  	      return entip.trim();
  	   }
  	   else if(entier>127 && entier<192)
  	   {  
  	      String entip=adresseip.substring(0,adresseip.indexOf(".",4));
  	      entip=entip.concat(".255.255");
  	      return entip.trim();
  	   }
  	   else if(entier>191 && entier<223)
  	   {  
  	      String entip=adresseip.substring(0,adresseip.lastIndexOf("."));
  	      entip=entip.concat(".255");
  	      return entip.trim();
  	   }
        // 0, 127 and 223 and above match no branch.
        return "";
    }

    public static void ecris(String st)
    { System.out.println(st); }

    /**
     * Arguments: an optional server address, then an optional client host name. The RMI host
     * properties are set before any remote object is exported.
     */
    public static void main(String args[])throws Exception
    {
      try
     {
     if(args!=null && args.length>0)
     {
       adresseServeur=args[0];
       // The client host name is applied only when exactly two arguments are given.
       if(args.length==2){
          adresseClient=args[1];
          Properties p=System.getProperties();
          p.put("java.rmi.server.useLocalHostname","false");
          p.put("java.rmi.server.hostname",args[1]);
          ecris(System.getProperty("java.rmi.server.hostname"));
       }
     }else{
         // With no arguments, remote objects advertise this machine's own IP address.
         String ipad=InetAddress.getLocalHost().getHostAddress();
         Properties p=System.getProperties();
         p.put("java.rmi.server.useLocalHostname","false");
         p.put("java.rmi.server.hostname",ipad);
	}
	
     // requestServer either succeeds or exits the JVM, so the success message shows only after a
     // server was found.
     ReseauClient rc= new ReseauClient();
     rc.requestServer();
     Messager.showSmallMessage("Felicitations!","demarrage avec succes",1);
     
    }catch(Error err){err.printStackTrace();}
     catch(Exception e){e.printStackTrace();}
    }


  }
