/*
 * Runs on its own thread to send one alert text to a remote client, and shows any failure as a
 * short warning.
 */
package MidaTia.securite;

import MidaTia.util.Messager;

class Alerteur implements Runnable
{
  RmtInterClient client;
  String alert;
  Alerteur(RmtInterClient cli,String alerte)
    { client=cli; alert=alerte; }

  public void run()
   {
     try
     {
     client.alert(alert);
     }catch(Exception e)
      {
        // The warning uses the exception's own message, so the caller's thread never sees the
        // failure.
        Messager.showSmallMessage("Avertissement!",e.getMessage(),1,5000);
      }
   }

}
