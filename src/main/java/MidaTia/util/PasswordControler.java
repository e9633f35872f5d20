package MidaTia.util;

/**
 * Login controller: verify rejects credentials by throwing; the others cancel, change the
 * password, close the session or stop the client.
 */
public interface PasswordControler{
 public void verify(String logName,String password) throws Exception;
  public void cancel();
  public void changePassword(String ancien,String nouveau) throws Exception;
  public void closeSession() throws Exception;
  public void stopClient() throws Exception;
}
