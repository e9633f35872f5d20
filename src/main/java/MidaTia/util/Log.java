package MidaTia.util;

import java.util.Date;

/**
 * Record of one connection session: id, user name, computer, start and end dates, all public and
 * set by the constructor.
 */
public class Log {
  public String id;
  public String userName;
  //date heure de debut de connection
  public Date debut ;
  public Date fin ;
  public String computer;


  public Log(String id,String userName,String computer,Date debut,Date fin){
    this.id=id;
    this.userName=userName;
    this.computer=computer;
    this.debut=debut;
    this.fin=fin;
  }


}
