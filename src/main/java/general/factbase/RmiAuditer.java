/*
 * Empty class: only a no-argument constructor, no state and no behaviour.
 */
package general.factbase;

public class RmiAuditer {

  public RmiAuditer() {
  }
}
