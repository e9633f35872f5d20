/*
 * Shows a titled message in a dialog on a new Frame, in one of two ways. messageDlg opens one on
 * the calling thread and returns its result. showSmallMessage runs the dialog on a Messager thread
 * and closes it from the caller after a delay, which is why run keeps the frame and dialog in
 * fields for dispose.
 */
package MidaTia.util;

import java.awt.Frame;

public class Messager extends Thread{
  String message;
  String title;
  int buttonSet;
  MyMessage msgDlg;
  Frame frame2;

  public Messager(String msg){
    message=msg;title="INFO";
    // The one-argument form uses title "INFO" and button set 1.
    buttonSet=1;
  }

  public Messager(String tit,String messag,int buttonSe){
    title=tit;
    message=messag;
    buttonSet=buttonSe;
  }

  /**
   * Any failure while building or showing the dialog is swallowed.
   */
  public void run(){

    try{

      frame2 = new Frame();
      msgDlg=new MyMessage(frame2, title, message);

      msgDlg.setButtonSet(buttonSet);
      msgDlg.show();
    }catch(Exception e){}

  }
  /**
   * If run has not yet built the dialog, the null access is caught and nothing closes.
   */
  public void dispose(){
    try{msgDlg.dispose();frame2.dispose();}catch(Exception e){}
  }

  /**
   * Returns 0 when building or showing the dialog throws.
   */
  public static int messageDlg(String title,String message,int buttonSet){
    try{
    Frame frame = new Frame();
    MyMessage msgDlg=new MyMessage(frame, title, message);
    msgDlg.setButtonSet(buttonSet);
    msgDlg.show();
    frame.dispose();
    return msgDlg.getResult();
    }catch(Exception e){
     return 0;
    }

  }

  public static void showSmallMessage(String title,String message,int buttonSet){
    Messager t = new Messager(title,message,buttonSet);
    t.start();
   try{
      // sleep is static Thread.sleep, so the calling thread waits 2000 ms, then closes the dialog
      // and stops t.
      t.sleep(2000);
      t.dispose();
      t.stop();
      System.out.println("thread arrete");
    }catch(Exception e){
    }

 }
 public static void showSmallMessage(String title,String message,int buttonSet,long tempo){
   Messager t = new Messager(title,message,buttonSet);
   t.start();
  try{
     // Same as the fixed form, waiting tempo ms on the calling thread.
     t.sleep(tempo);
     t.dispose();
     t.stop();
   }catch(Exception e){
   }

}

  public static void main(String arg[]){
  showSmallMessage("test","voyons",1);
}
}
