/*
 * Holds the serialized installation settings read from ./config.cfg: OS name, disk codes, client
 * count, registration state and database connection parameters. readParams deserializes the object
 * and calls isValid, which throws an exception with a user-facing message when the disk check, the
 * signature check or the registration deadline fails. The signature is a digest over every stored
 * field, so whoever writes the file must call all setters first and setSignature last. The
 * connection parameters are stored masked by setDataDescriptor and unmasked by getDataDescriptor.
 */
package MidaTia.securite;

import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.Serializable;

public class ConfigParam implements Serializable
{

  /**
   * Suffix added to each connection string before reversal, and also mixed into the signature
   * text.
   */
  public static final String CRYPT="&!=";
  /**
   * Added to date when building the registration number and appended to the signature text.
   */
  public static final int AJOUT_DATE=989;

  /**
   * Compared with System.currentTimeMillis in mustRegister, so it is held in milliseconds.
   */
  private long date;

  // Le nom physique du systeme d'exploitation utilisé
  private String osName;

  // Le nom physique du disque dur si windows est utilisé et le nom physique de la disquette si linux est utilisé
  // le port physique de la carte reseau si Linux est utilisé
  private String floppyCode,diskCode;

  //Les paramètres de connexion :url, login, password
  private DataDescriptor dd;

  private int nbClients;

  private boolean demarage;
  private String signature;

  /**
   * Set only by setEnregistrement when the supplied number matches date.
   */
  private boolean enregistrement;

  public long getDate()
  { return date; }

  public void setDate(long dat)
  { date=dat; }


  public String getOsName()
  { return osName; }

  /**
   * Reads the OS name of the machine making the call, so the file records the OS of whoever writes
   * it.
   */
  public void setOsName()
  { osName=System.getProperty("os.name"); }

  public String getFloppyCode()
  { return floppyCode; }

  public void setFloppyCode(String floppy)
  { floppyCode=floppy; }

  public String getDiskCode()
  { return diskCode; }

  public void setDiskCode(String disk)
  { diskCode=disk; }

  public int getNbClients()
  { return nbClients; }

  public void setNbClients(int cli)
  { nbClients=cli; }

  public boolean getDemarage()
  { return demarage; }

  public void setDemarage(boolean dem)
  { demarage=dem; }

  /**
   * For each of url, login and password, appends CRYPT and reverses the result: login "abc"
   * becomes "abc&!=" and is stored as "=!&cba". The driver is stored unchanged.
   */
  public void setDataDescriptor(DataDescriptor desc)throws Exception
  {
    String newUrl=new StringBuffer(desc.url+CRYPT).reverse().toString();
    String newLog=new StringBuffer(desc.login+CRYPT).reverse().toString();
    String newPass=new StringBuffer(desc.passWord+CRYPT).reverse().toString();
    dd=new DataDescriptor(newUrl,newLog,newPass,desc.driver);
  }

  /**
   * Undoes setDataDescriptor by reversing each field and cutting the trailing CRYPT.length() (3)
   * characters: "=!&cba" gives "abc&!=", then "abc". It needs setDataDescriptor to have run first.
   */
  public DataDescriptor getDataDescriptor()throws Exception
  {
    String newUrl=new StringBuffer(dd.url).reverse().toString();
    newUrl=newUrl.substring(0,newUrl.length()-CRYPT.length());
    String newLog=new StringBuffer(dd.login).reverse().toString();
    newLog=newLog.substring(0,newLog.length()-CRYPT.length());
    String newPass=new StringBuffer(dd.passWord).reverse().toString();
    newPass=newPass.substring(0,newPass.length()-CRYPT.length());
    return new DataDescriptor(newUrl,newLog,newPass,dd.driver);
  }

  /**
   * Must be called after every other setter, because any later change to these fields makes
   * calcSignature differ and isValid throw.
   */
  public void setSignature()throws Exception
  {
    StringBuffer bf=new StringBuffer(dd.toString());
    bf.append(date).append(osName).append(floppyCode).append(diskCode).append(CRYPT).append(AJOUT_DATE).append(enregistrement).append(nbClients);
    signature=Crypteur.digest(bf.toString());
  }

  /**
   * Builds exactly the same text as setSignature; both must stay in step or every stored file
   * fails validation.
   */
  private String calcSignature()throws Exception
  {
    StringBuffer bf=new StringBuffer(dd.toString());
    bf.append(date).append(osName).append(floppyCode).append(diskCode).append(CRYPT).append(AJOUT_DATE).append(enregistrement).append(nbClients);
    return Crypteur.digest(bf.toString());
  }

  /**
   * Either returns true or throws. The checks run in this order: disk serial, then signature, then
   * registration deadline.
   */
  public boolean isValid()throws Exception
  {
    if(!validateSerial())
      throw new Exception("n'a pas ete installe sur ce disque");

    if(signature.compareTo(calcSignature())!=0)
      throw new Exception("fichier de configuration invalide, a ete modifie");

    if(mustRegister()) // L'enregistrement est exigé
       throw new Exception("vous devrez enregistret votre produit pour l'uiliser a nouveau; pour cela, bien vouloir nous envoyer par mail le numero  "+getRegister());

    return true;
  }


  /**
   * Adds AJOUT_DATE to date and reverses the decimal digits, e.g. date 1000 gives 1989 and returns
   * "9891".
   */
  public String getRegister()
  {
    StringBuffer bf=new StringBuffer();
    bf.append(date+AJOUT_DATE);
    return bf.reverse().toString();
  }

  /**
   * Long.parseLong throws NumberFormatException on non-numeric input, and a number that differs
   * from date leaves the flag unchanged.
   */
  public void setEnregistrement(String eng)
  {
    long l=Long.parseLong(eng);
    if(l==date)
       enregistrement=true;
  }

  public boolean isRegister()
  { return enregistrement; }

  /**
   * Never required when the stored OS name contains "Win" or the product is registered. Otherwise
   * it becomes required once 30 days have passed since date.
   */
  public boolean mustRegister()
  {
    if(osName.indexOf("Win")!=-1)
       return false;
     if(enregistrement)
       return false;

    // The long cast comes first: 60000*60*24*30 = 2,592,000,000 would overflow int arithmetic.
    long tps=(long)60000*60*24*30;
    long temps=date + tps; // + 30 jours
    return (System.currentTimeMillis()>temps) ;
  }

  private String getWinSerialNumber()throws Exception
  {
    return null;
  }

  /**
   * Uses the OS of the running JVM, not the stored osName. On anything but Windows it always
   * passes.
   */
  private boolean validateSerial()throws Exception
  {
    String temp=System.getProperty("os.name");
    if(temp.indexOf("Win")!=-1)
          return diskCode.compareTo(getWinSerialNumber())==0;
    else
    return true;
  }

   /**
    * Reads config.cfg from the working directory. The file must contain a serialized ConfigParam,
    * or the cast fails.
    */
   public static ConfigParam readParams()throws Exception
   {
      FileInputStream fis;
      ObjectInputStream ois;
      ConfigParam cp;

      //lecture à partir du fichier
      fis=new FileInputStream(new StringBuffer(".").append(System.getProperty("file.separator")).append("config.cfg").toString());
      ois=new ObjectInputStream(fis);
      cp=(ConfigParam)ois.readObject();
      ois.close();
      fis.close();

      // isValid throws instead of returning false, so a failed check reaches the caller as an
      // exception.
      if(cp.isValid())
         return cp;

      return null;
   }
}
