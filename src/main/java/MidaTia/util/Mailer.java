/*
 * Sends one message over SMTP on a raw socket to port 25 of the named server: it waits for the
 * greeting, then sends HELO, MAIL FROM, RCPT TO, DATA, the body, a lone "." and QUIT. Each reply
 * line is read only to keep in step and is not checked.
 */
package MidaTia.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;

public class Mailer {
   private String serverName;
   private String senderHost;

   public Mailer(String servername,String senderhost){
     serverName=servername;
     senderHost=senderhost;
   }

   public void send(String from,String to,String msg) throws Exception{
     InetAddress mailServer=InetAddress.getByName(serverName);
     InetAddress me = InetAddress.getByName(senderHost);
     Socket mailto=new Socket(mailServer,25);
     try{
       BufferedReader in=new BufferedReader(new InputStreamReader(mailto.getInputStream()));
       PrintWriter out = new PrintWriter(new OutputStreamWriter(mailto.getOutputStream()));
       in.readLine();
       // InetAddress.toString gives the host name and address joined by a slash.
       out.println("HELO "+me);
       out.flush();
       in.readLine();
       out.println(new StringBuffer("MAIL From:<").append(from).append(">"));
       out.flush();
       in.readLine();
       out.println(new StringBuffer("RCPT TO:<").append(to).append(">"));
       out.flush();
       in.readLine();
       out.println("DATA");
       out.flush();
       out.println(msg+"\r\n");
       out.flush();
       out.flush();
       // A line holding only "." ends the message data.
       out.println(".");
       in.readLine();out.println("QUIT");out.flush();
     }finally{
       // The socket is closed whether the exchange succeeds or throws.
       mailto.close();
     }
    }


}
