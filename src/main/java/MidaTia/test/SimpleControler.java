/*
 * Password checker whose verify ignores the login and accepts one fixed password only, throwing a
 * bare Exception otherwise. The session, client, cancel and change hooks have empty bodies.
 */
package MidaTia.test;

import MidaTia.util.PasswordControler;


public class SimpleControler implements PasswordControler {
  public SimpleControler() {
  }

  public void closeSession() throws Exception { }

  public void verify(String login, String password) throws Exception {
    if (password.compareTo("CHANGE_ME") != 0)
      throw new Exception();
  }

  public void stopClient() throws Exception { }

  public void cancel() { }

  public void changePassword(String mot1, String mot2) throws java.lang.Exception { }

}
