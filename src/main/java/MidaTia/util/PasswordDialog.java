/*
 * Login dialog with login and password fields and, when a database catalogue can be read, a
 * database choice. The constructor runs jbInit, which loads the catalogue through loadDatabases
 * and builds the form. OK, or Enter in the password field, disables OK and moves state from true
 * to false through setState before verification passes the input to the controller. On failure the
 * message is shown, OK is enabled again and state returns to true; masque and demasque show and
 * hide the dialog around that state.
 */
package MidaTia.util;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.layout.XYLayout;

import general.factbase.ClientFrame;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Choice;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Vector;

public class PasswordDialog extends Dialog {
  Panel panel1 = new Panel();
  /**
   * Added last to both the labels and the file list, so their indexes still match.
   */
  public static final String NEWBASE = "new database(nouvelle base)";
  Panel panel2 = new Panel();
  Panel dialogPanel = new Panel();
  BevelPanel bevelPanel1 = new BevelPanel();
  Button submitButton = new Button();
  Button cancelButton = new Button();
  Label label1 = new Label();
  TextField loginText = new TextField(8);
  TextField passwordText = new TextField(8);

  BorderLayout borderLayout2 = new BorderLayout();
  GridLayout gridLayout1 = new GridLayout();
  FlowLayout flowLayout1 = new FlowLayout();
  XYLayout xYLayout1 = new XYLayout();

  Choice databases;
  Label labelbases=new Label("base");
  /**
   * Static, so it holds the folder read by the last dialog that loaded mdalpaths.txt, and every
   * instance sees it.
   */
  private static String databaseFilesDir;
  public static String getDatabaseFilesDir(){
    return databaseFilesDir;
  }

  Label labelControl1 = new Label();
  /**
   * Runs parallel to the items of databases: the item at index n names the file at index n.
   */
  Vector databasesFiles;
  PasswordControler controleur;
  Frame cf;
  public void disableOk(){
    submitButton.setEnabled(false);
  }
  public void enableOk(){
    submitButton.setEnabled(true);
  }
  //charge le catalogue des bases de donnees
  public void loadDatabases() throws Exception{

    //lecture du dossier des fichiers de bases
    //d'abord on verifie que le fichier mdalpaths est dans le classpath
    ClassLoader cl = getClass().getClassLoader();
    BufferedReader bfr=null;
    // Starts as a backslash and becomes "/" only when the folder read from mdalpaths.txt contains
    // one.
    String separator = "\\";
    String workingDir="";
    URL workingDirUrl = cl.getResource("mdalpaths.txt");
    InputStream is=null;
    //dossier de reference par defaut des bases cibles

    workingDir ="."+System.getProperty("file.separator")+"mdalsoft"+System.getProperty("file.separator");
    //on cherche desormais les bases cibles stockees sous cet emplacement

      String tbases="";
      // Its first line names a subfolder. If the resource is missing, bases is null, the exception
      // is caught and tbases stays "".
      URL bases = cl.getResource("targeteddatabases.txt");
      try{
        is=bases.openStream();
        bfr = new BufferedReader(new InputStreamReader(is));
        tbases = bfr.readLine();
        bfr.close();
      }catch(Exception ignore){ignore.printStackTrace();}

    //puis on verifie que tous les dossier existent, sinon on les cree
      //comprenant les bases cibles
      try{
          // Makes sure the default folder and an empty databases.txt exist under "./mdalsoft/".
          workingDir+=tbases;
          if (!workingDir.endsWith(separator))
            workingDir+=System.getProperty("file.separator");
          File file;
          file=new File(workingDir);
          if (!file.exists()){
            file.mkdirs();
          }
          file =new File(workingDir+"databases.txt");
          if (!file.exists())
          file.createNewFile();
      }catch(Exception ignore){}

    workingDir="";
    // The root now comes from the first line of mdalpaths.txt, found on the classpath or else in
    // the current folder. The stored databaseFilesDir has no separator added. Any failure falls
    // back to the default root.
    try{
      if (workingDirUrl==null){
        File f = new File("./mdalpaths.txt");
        System.out.println("chemin absolu fichier lancement "+f.getAbsolutePath());
        System.out.println("le fichier existe? "+f.exists());
        FileInputStream fis=new FileInputStream(f.getAbsolutePath());
        is=fis;
      }else
        is=workingDirUrl.openStream();
      bfr = new BufferedReader(new InputStreamReader(is));
      workingDir+=bfr.readLine();
      databaseFilesDir=workingDir;
      // E.g. "C:/data" switches to "/" and gives "C:/data/"; "C:\data" keeps the backslash and
      // gives "C:\data\".
      if (workingDir.indexOf("/")!=-1)
        separator = "/";
      if (!workingDir.endsWith(separator))
        workingDir+=separator;
      bfr.close();
  }catch(Exception ignore){
      ignore.printStackTrace();
      workingDir ="."+System.getProperty("file.separator")+"mdalsoft"+System.getProperty("file.separator");
      separator=System.getProperty("file.separator");
  }

  try{
    workingDir+=tbases;
    if (!workingDir.endsWith(separator))
      workingDir+=separator;
  }catch(Exception ignore){
    ignore.printStackTrace();
    workingDir ="."+separator;
  }

  //lecture du catalogue des bases disponibles
  System.out.println("working dir "+workingDir+"databases.txt");

  try{
    // A root written as a URL opens here. A plain path makes the URL constructor throw, so the
    // file is opened instead. If that also fails, the exception leaves the method before databases
    // is created, so it stays null.
    URL databasesFileUrl = new URL(workingDir+"databases.txt");
      is=databasesFileUrl.openStream();
  }catch(Exception expp){
    expp.printStackTrace();
    is=new FileInputStream(workingDir+"databases.txt");
  }
  BufferedReader bfrf= new BufferedReader(new InputStreamReader(is));
  databases= new Choice();
  databasesFiles=new Vector();
  int i;
  String line;
  try{
    while ((line=bfrf.readLine())!=null){
      // Each line is "label/file": the text before the first '/' is shown and the rest is the
      // file. A line with no '/' throws on substring before anything is added, so the catch stops
      // reading and keeps earlier entries.
      i=line.indexOf('/');
      databases.add(line.substring(0,i));
      databasesFiles.add(line.substring(i+1));
    }
  }catch(Exception ignore){ignore.printStackTrace();}
  bfrf.close();
  databasesFiles.add(NEWBASE);
  databases.add(NEWBASE);


}

  /**
   * Catalogue errors are caught inside jbInit, so the dialog is still built; without a catalogue
   * databases stays null.
   */
  public PasswordDialog(Frame frame, String title, boolean modal) {
    super(frame, title, modal);
cf = frame;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
 add(dialogPanel, "Center");
}
   public PasswordDialog( Frame frame, String title){
    this(frame,title,true);
   }

   public PasswordDialog(Frame frame,PasswordControler pc){
     this(frame,"Authentification",true);
     controleur=pc;
   }
  private void jbInit() throws Exception {

    try{
      loadDatabases();
         }catch(Exception ignore){ignore.printStackTrace();}
    dialogPanel.setLayout(borderLayout2);
    // A third row holds the database choice when the catalogue was read.
    if (databases!=null)
      bevelPanel1.setLayout(new GridLayout(3,2));
    else
      bevelPanel1.setLayout(new GridLayout(2, 2));
    submitButton.setLabel("OK");
    submitButton.addActionListener(new
        PasswordDialog_submitButton_actionAdapter(this));
    cancelButton.setLabel("Cancel");
    label1.setText("Password");
    passwordText.setEchoChar('*');
    gridLayout1.setVgap(4);
    loginText.setText("");
    labelControl1.setText("Login");
    gridLayout1.setHgap(6);
    cancelButton.addActionListener(new
        PasswordDialog_cancelButton_actionAdapter(this));
    addWindowListener(new
        PasswordDialog_this_windowAdapter(this));
    panel2.setLayout(gridLayout1);
    panel1.setLayout(flowLayout1);
    dialogPanel.setSize(new Dimension(400, 100));
    bevelPanel1.setBevelInner(1);
    bevelPanel1.setBevelOuter(2);

    dialogPanel.add(panel1, "South");
    panel1.add(panel2);
    panel2.add(submitButton);
    panel2.add(cancelButton);
    dialogPanel.add(bevelPanel1, "North");
    bevelPanel1.add(labelControl1);
    bevelPanel1.add(loginText);
    bevelPanel1.add(label1);
    bevelPanel1.add(passwordText);
    // Enter in the password field submits just as OK does.
    passwordText.addActionListener(new
        PasswordDialog_submitButton_actionAdapter(this));
    if (databases!=null){
      bevelPanel1.add(labelbases);
      bevelPanel1.add(databases);
    }
    pack();
    loginText.requestFocus();
  }
  /**
   * true means idle and ready for a submit; false while a verification is under way or after one
   * succeeds.
   */
  boolean state=true;

  /**
   * OK is enabled only when idle; for a modal dialog show blocks until the dialog is hidden.
   */
  public void masque(){
    if(state)
      submitButton.setEnabled(true);
      show();
  }

  /**
   * Hiding also resets state to idle, so the next masque enables OK.
   */
  public void demasque(){
    setVisible(false);
    setState(true);

  }

  void submitButton_actionPerformed(ActionEvent e) {
    submitButton.setEnabled(false);
    // setState(false) fails when state is already false, so a second submit during a verification
    // is ignored.
    if (setState(false)){
      verification();//on verifie les identifiants saisis
    }
  }

  //refuse de passer a false si l'etat l'est deja
  private synchronized boolean setState(boolean etat){
    if (state || etat){
      state=etat;
      return true;
    }
    return false;
  }

  /**
   * On success the fields are cleared while state stays false and OK stays disabled until demasque
   * and masque. Any exception enables OK, shows the message and resets state.
   */
  private void verification(){
   System.out.println("je verifie");
    // With no controller it returns with OK disabled and state left false.
    if (controleur==null)
      return;
    try{

      // A DatabaseControler also gets the file at the selected index; any other controller fails
      // the cast and gets only login and password, as every controller does when the catalogue
      // could not be read (no database choice).
      try{
        if (databases==null)
          controleur.verify(loginText.getText(), passwordText.getText());
        else
          ((DatabaseControler)controleur).verify(loginText.getText(),
                                                       passwordText.getText(),
                                                       (String)databasesFiles.get(databases.getSelectedIndex()));
      }catch(ClassCastException exp){
        controleur.verify(loginText.getText(),
                                 passwordText.getText());
      }
      passwordText.setText("");
      loginText.setText("");

    }catch(Exception e1){
      submitButton.setEnabled(true);
      presenter(e1);
      setState(true);
      if (isVisible())
       toFront();
    }
  }

  /**Permet de passer un message d'avertissement*/
 public void presenter(Exception e){
   try{
     e.printStackTrace();
     ClientFrame cfa= (ClientFrame)cf;
    cfa.affiche(e.getMessage());
   }catch(Exception e1){
     e1.printStackTrace();
    Messager.showSmallMessage("message", e.getMessage(), 1);
   }
  }

  void cancelButton_actionPerformed(ActionEvent e) {
    // Cancel is left entirely to the controller (none: nothing to do); the dialog is not closed here.
    if (controleur!=null)
      controleur.cancel();
  }

  /**
   * Closing the window does nothing.
   */
  void this_windowClosing(WindowEvent e) {
  }
}
