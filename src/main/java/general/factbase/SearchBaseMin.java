/*
 * The constructor and createMinTable both have empty bodies, so calling them has no effect.
 */
package general.factbase;

public class SearchBaseMin {
  public SearchBaseMin() {
  }

  public void createMinTable() {
  }
}
