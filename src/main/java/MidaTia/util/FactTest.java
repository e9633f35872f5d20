/*
 * Times bulk user inserts from the command line. main opens a database with fixed settings, stores
 * the wrapping SecureBase in the static s, then createBd inserts one user per code. The insert
 * statement and its connection are kept in statics and prepared lazily on first use, so s must be
 * set before any insert method runs, and the no-argument createUser needs a prior prepareUser.
 */
package MidaTia.util;

import java.sql.Connection;
import java.sql.PreparedStatement;

public class FactTest{
 static Connection con;
  static PreparedStatement addUser;

  static SecureBase s ;
  /**
   * Every text column gets the decimal string of i and the group is 1; only executeUpdate is
   * timed. Every inc-th i prints the milliseconds gathered since the last print and adds them to
   * deb, e.g. from=0,to=10,inc=4 prints at 0, 4 and 8, so the final total leaves out i=9. inc must
   * not be zero, or i%inc throws.
   */
  public static void createBd(SecureBase s,int from,int to,int inc) throws Exception{
  long fin=0,deb=0;
  for (int i=from;i<to;i++){
    String c=Integer.toString(i);
    prepareUser(i,c,c,c,c,c,c,c,1);
    long d=System.currentTimeMillis();
    createUser();
    long d1=System.currentTimeMillis();
    fin+=(d1-d);
    if (i%inc==0){
      System.out.println(fin);
      deb+=fin;
      fin=0;}
  }
  System.out.println(deb);
  }
  /**
   * Expects three integer arguments, in order from, to and inc.
   */
  public static void main(String arg[]) throws Exception{
    System.out.println("debut");
    Database db= new Database("jdbc:odbc:midatia","system","manager",
                              "sun.jdbc.odbc.JdbcOdbcDriver");
    s= new SecureBase(db);
    createBd(s,Integer.parseInt(arg[0]),Integer.parseInt(arg[1]),Integer.parseInt(arg[2]));
  }
  /**
   * Binds all ten columns, with column 8 always 1, and returns the row count from executeUpdate.
   */
  public static int createUser(int code,String userName,String passWord, String nom,
                               String prenom,String email,String adresse,
                               String comments,int codeGroupe)
  throws Exception{
    if (addUser==null){
      if (con==null)
        con = s.getConnection();
      addUser=con.prepareStatement("insert into  UTILISATEUR values ( ?,?,?,?,?,?,?,?,?,?)");
    }
    addUser.setInt(1,code);addUser.setString(2,userName);addUser.setString(3,passWord);
    addUser.setString(4, nom);addUser.setString(5, prenom);addUser.setString(6,email);
    addUser.setString(7,adresse);addUser.setInt(8,1);addUser.setString(9,comments);
    addUser.setInt(10,codeGroupe);
    return addUser.executeUpdate();
  }

  /**
   * Binds the same values as the other createUser without running the statement, so createBd can
   * time the execution alone.
   */
  public static void prepareUser(int code,String userName,String passWord, String nom,String prenom,String email,String adresse,
                               String comments,int codeGroupe) throws Exception{

      if (addUser==null){
        if (con==null)
          con = s.getConnection();
        addUser=con.prepareStatement("insert into  UTILISATEUR values ( ?,?,?,?,?,?,?,?,?,?)");
          }
      addUser.setInt(1,code);addUser.setString(2,userName);addUser.setString(3,passWord);
      addUser.setString(4, nom);addUser.setString(5, prenom);addUser.setString(6,email);
      addUser.setString(7,adresse);addUser.setInt(8,1);addUser.setString(9,comments);
      addUser.setInt(10,codeGroupe);

  }
  /**
   * Runs whatever prepareUser bound last.
   */
  public static void createUser() throws Exception{
   addUser.executeUpdate();
  }

}
