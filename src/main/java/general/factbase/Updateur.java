/*
 * Thread that keeps creating active sessions on the given Factbase using codes from LoadTesteur.
 * It pauses one second before each attempt and 15 to 20 minutes after it. Setting again to false
 * stops it after the current pass.
 */
package general.factbase;

class Updateur extends Thread{
  Factbase fb;
  String myname;
  Updateur(Factbase fb,int index) {
    this.fb=fb;
    this.myname="je commence"+index;
  }
  boolean again=true;

  public void run()
     {
       System.out.println("je commence");
       while(again)
       {
         try {
           Thread.sleep(1000);
           int code=LoadTesteur.getCode();
           System.out.println(myname);
           fb.createActiveSession(code,code,"monposte",code);
           System.out.println(myname);
           System.out.print("cree");
           // 900000 ms plus a random 0 to 300000 ms, so each pause lasts between 15 and 20
           // minutes.
           Thread.sleep(15*60*1000+(int)(Math.random()*5*60*1000));

         }
         catch (InterruptedException ex) {

         }
         catch (Exception e) {
           // An interrupt is swallowed and the loop continues, but any other exception ends the
           // thread by clearing again.
           e.printStackTrace();
           System.out.println("je meurs");
           again=false;
         }
       }
     }

}
