/*
 * start does nothing, while stop ends the whole JVM with status 0.
 */
package MidaTia.securite;

public class Client
{
  public void start()
  {

  }

  public static void stop()
  {

   System.exit(0);
  }
}
