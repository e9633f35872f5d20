/*
 * Empty class with only a no-argument constructor and no state.
 */
package general.factbase;

public class SessionProvider {

  public SessionProvider() {
  }
}
