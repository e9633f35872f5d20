/*
 * Gives a time that stays steady when the system clock jumps. The constructor starts a thread that
 * reads the time every 2 seconds; each read compares the new system time with the last one, and a
 * backward move or a gap over 8 seconds shifts a running offset and tells the controller on a new
 * thread. getTime returns system time plus that offset.
 */
package MidaTia.util;

import java.util.Date;

public class Horloger implements Runnable,TimeProvider {
  private Date lastDate ;
  private TimeControler c;
  /**
   * Running correction in milliseconds added to system time; starts at 0.
   */
  private long lastDiff=0;

  private boolean callDiff = true;

  public Horloger(TimeControler con) {
    lastDate=new Date();
    c=con;
    Thread t = new Thread(this);
    t.start();

   }

  /**
   * Polling keeps jump detection going even when no caller asks for the time.
   */
  public void run(){

   while (true){
    getTime();
    try{
      Thread.sleep(2000);
    }catch(Exception e){}
  }
  }

  public Date getTime(){
    return time();
  }

  private synchronized Date time(){
    Date date= new Date();
    if (!callDiff)
      return date;
    long diff = Horloge.difference(date,lastDate);
    if (date.before(lastDate) || diff>8000){
      // Makes the returned time advance exactly 1 s over the previous reading. E.g. clock set back
      // so diff = -58000: lastDiff grows by 59000 and date + 59000 = lastDate + 1000; a forward
      // diff of 70000 lowers it by 69000, again giving lastDate + 1000.
      lastDiff-=diff-1000;

      // Runs on its own thread, so the controller is called outside this synchronized method and
      // polling is not held up; it receives the raw jump diff.
      Notificateur notif = new Notificateur(diff);
      Thread t = new Thread(notif);
      t.start();
    }
    lastDate=date;

    if (lastDiff==0)
      return lastDate;
    return Horloge.somme(lastDate,lastDiff);
  }

  /**Notifie un saut de l'heure au controleur*/
  class Notificateur implements Runnable{
    long diffe;
    public Notificateur(long diff){
      diffe=diff;
    }
    public void run(){
      c.takeSaut(diffe);
    }
  }

}
