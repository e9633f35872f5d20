/*
 * Pairs a long user code with an int group code in package-visible fields.
 */
package general.factbase;

public class UserGroup {
long codeUser;
int codeGroup;
  public UserGroup() {
  }
}
