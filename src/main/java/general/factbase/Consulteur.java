/*
 * Background thread that queries a user menu from the shared Factbase once a minute, reads every
 * row, then closes the result and the menu.
 */
package general.factbase;

import java.sql.ResultSet;

 class Consulteur extends Thread {
  String myname;
  Factbase fb;
  Consulteur(Factbase fb, int i) {
    this.fb = fb;
    myname = "je consulte" + i;
  }
  boolean again = true;
  public void run() {
    System.out.println(myname);
    while (again)
      try {
        System.out.println(myname);
        ResultSet rs = fb.getUserMenu(1L, 3);
        try {
          while (rs.next());
        }
        finally {
          rs.close();
          fb.closeMenu();
        }
        sleep(60000L);
      }
      catch (InterruptedException ex) { }
      catch (Exception e) {
        e.printStackTrace();
        System.out.println("je meurs");
        again = false;
      }
  }
}
