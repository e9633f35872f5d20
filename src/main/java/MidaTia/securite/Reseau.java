package MidaTia.securite;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

public class Reseau
{

   public String message;
   //Moyen toujours utilisé de communication
   protected static Registry r;
   //Si l'un des deux moyens de communication est utilisé
   protected static boolean rmitype;

   protected static synchronized void createRegistry()
   {
      if(r!=null) return;
      try
     {
        r=LocateRegistry.createRegistry(Registry.REGISTRY_PORT);
        rmitype=true;
     }catch(Exception e)
      {
         try{
            r=LocateRegistry.getRegistry(Registry.REGISTRY_PORT);
            rmitype=true;
    	    }catch(Exception e1)
            {
               rmitype=false;
      	    }
      }
    }

   protected InetAddress[] adresseIP;
   public DatagramSocket socket;

   public Reseau()
   {
            createRegistry();
   }

   //Recherche toutes les adresses IP de la machine
   public void setAdresseIP()
   {
      try
      {
  	 InetAddress localhost= InetAddress.getLocalHost();
  	 //Unpacks localhost into multiple InetAddress
  	 adresseIP=InetAddress.getAllByName
  	               (localhost.getHostName()); 
      }catch(Exception e)
       {
  	 System.out.println("DETECTION D'ADRESSE IP");
  	 e.printStackTrace();
       }
   }
   //Fournit l'adresse IP en position pos
   public InetAddress getAdresseIP(int pos)
   {return adresseIP[pos];}
   


}
