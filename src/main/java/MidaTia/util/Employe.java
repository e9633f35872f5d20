/*
 * Contract for a worker that runs a Fonction on an object for an Employeur, optionally with
 * priority. It also exposes its state, byte id, cancellation and Result.
 */
package MidaTia.util;


public interface Employe {
  public Object work(Fonction fonc, Object obj, Employeur o,boolean prioritaire) throws JobException;

  public byte getState();

  public void cancelJob() ;

  public Result getResult() throws JobException;

  public void setId(byte num) throws JobException;

  public byte getId();
}
