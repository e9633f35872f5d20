/*
 * Contract for a window-like object that can be shown, hidden and closed, and queried for modality
 * and visibility. getInstance returns the object to act on.
 */
package MidaTia.util;


public interface Closable {
  public Closable getInstance();

  public void setVisible(boolean b);

  public void close();
  
  public boolean isModal();
  
  public boolean isVisible();
}
