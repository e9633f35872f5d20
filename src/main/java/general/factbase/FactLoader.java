/*
 * Starts the client from a four-line config file in the working directory. If that fails, it falls
 * back to the configuration dialog and then to built-in defaults.
 */
package general.factbase;

import com.borland.jbcl.control.Message;

import java.awt.Frame;
import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class FactLoader
{
   public FactLoader() throws Exception {
       create();
   }
   public static void main(String args[]) throws Exception {
   create();
  }
  public static void create() throws Exception {
   try {
       // Any failure here, including a missing file or a failure inside FactHome's constructor,
       // moves on to the dialog.
       lireConfig();
      }
     catch (Exception e) {
       try {
            // ./config illisible : la boite de configuration l'ecrit, puis on le relit
            new ConfigDialog(new Frame(), "Configuration").show();
            // The dialog is modal, so show() returns after it closes; if Cancel left no file, this
            // read fails again.
            lireConfig();
       }
       catch (Exception e1) {
       try {
            new FactHome(null, "jdbc:odbc:midatia",  "system", "manager","sun.jdbc.odbc.JdbcOdbcDriver");
       }
       catch (Exception e2) {
         messageDlg("Erreur"," configuration mal faite",1);
       }
       }
     }
  }
  private static void lireConfig() throws Exception {
       FileInputStream fis = new FileInputStream("config");
       BufferedReader br = new BufferedReader(new InputStreamReader(fis));
       // Lines are read as url, driver, login, password, matching what the dialog writes; missing
       // lines come through as null.
       String url = br.readLine();
       String driver = br.readLine();
       String login = br.readLine();
       String password = br.readLine();
       br.close();
       new FactHome(null, url,  login, password,driver);
  }
  public static int  messageDlg(String title,String message,int buttonSet)  {
  Frame frame = new Frame();
  Message msgDlg = new Message(frame,title,message);
  msgDlg.setButtonSet(buttonSet);
  msgDlg.show();
  frame.dispose();
  return msgDlg.getResult();
  }
}
