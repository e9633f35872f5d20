package MidaTia.util;

/**
 * Asks for garbage collection every ten seconds, forever; waiting on its own monitor acts as a
 * sleep that a notify can end early, and interrupts are swallowed.
 */
public class MemoryManager extends Thread{
  Runtime r = Runtime.getRuntime();
  public void run(){
    synchronized (this){
      while (true){
        try{
         wait(10000);
        }catch(Exception e){}
        r.gc();
      }
    }
  }
}
