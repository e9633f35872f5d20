/*
 * Adds to PasswordControler a verify variant that also takes a pool name.
 */
package MidaTia.util;


public interface DatabaseControler extends PasswordControler{
    public void verify(String login, String passWord, String pool) throws
            Exception;

}
