/*
 * Full-screen mask frame that hosts a PasswordDialog and passes the dialog's login,
 * password-change and session calls on to a client PasswordControler. editMask(true) resizes the
 * frame to the whole screen and starts a Masqueur thread. That thread shows the frame, centres the
 * dialog and, every remaskTime milliseconds, starts a Presentateur thread that calls pf.masque()
 * if the previous one has ended. editMask(false) stops the Masqueur, shrinks the frame to a
 * 50-pixel bar across the screen and calls pf.demasque(). The fields t, pres and pf are shared
 * between the caller and these threads.
 */
package MidaTia.util;

import com.borland.jbcl.control.DecoratedFrame;
import com.borland.jbcl.control.Message;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Dimension;
import java.awt.Event;
import java.awt.Frame;
import java.awt.Toolkit;

public class PasswordFrame extends DecoratedFrame implements PasswordControler {
	
	/**
	 * Pause in milliseconds between two Masqueur checks; it is static, so one value applies to
	 * every frame.
	 */
	public static int remaskTime=500;
	public PasswordControler client;
	protected PasswordDialog pf;
	
	private Presentateur monPres;
	XYLayout xYLayout1 = new XYLayout();
	private Thread pres;
	private Thread pres2;
	private Thread t;
	boolean pres1;
	
	private Dimension d;
	
	/**
	 * this() runs jbInit first, which stores the screen size d that editMask and hideMask need.
	 * The dialog gets this frame as both of its arguments.
	 */
	public PasswordFrame(PasswordControler fc) {
		this();
		
		client=fc;
		monPres =new Presentateur();
		
		
		pf=new PasswordDialog(this,this);
	}
	public PasswordFrame(PasswordControler fc,String title) {
		this(fc);
		setTitle(title);
	}
	
	public void setDialog(PasswordDialog p)
	{
		pf=p;
		
	}
	
	public void disableOk()
	{
		pf.disableOk();
	}
	
	public void enableOk()
	{
		pf.enableOk();
	}
	
	private void editMask() {
	
		// le masque reprend tout l'ecran que hideMask avait reduit a une barre
		xYLayout1.setHeight(d.height);
		setSize(d);
		t=new Thread(new Masqueur());
		t.start();
		closeAllFrames();
		
	}
	
	public void closeAllFrames()
	{}
	
	
	
	public void hideMask() {
		
		try{
			if (t!=null) {t.stop();t.join();}t=null; // mort, le masqueur ne relance plus de presentateur
			pres=null; // le presentateur finit avec pf.demasque() ci-dessous
		}catch(Exception e){}
		
		
		
		setResizable(true);
		xYLayout1.setHeight(50);
		xYLayout1.setWidth(d.width);
		// Resizing is allowed only around the size and pack calls, then turned off again, so the
		// user cannot resize the bar.
		setSize(getPreferredSize());
		this.pack();
		setResizable(false);
		setVisible(true);
		
		
		if (pf!=null) pf.demasque();
		
	}
	
	public PasswordFrame() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private void jbInit() throws Exception {
		
		// The screen size is read once; editMask restores the full height from it after hideMask
		// reduced it to 50.
		d = 		java.awt.Toolkit.getDefaultToolkit().getScreenSize();
		xYLayout1.setHeight(d.height);
		xYLayout1.setWidth(d.width);
		this.setLayout(xYLayout1);
		setDisposeOnClose(false);
		setExitOnClose(false);
		
		
	}
	public void InitNavigation(){}
	
	
	/**
	 * Returns true for every old-style AWT event, so each one counts as handled.
	 */
	public boolean action(Event e, Object arg){
		
		return true;
		
	}
	
	/**
	 * While a Masqueur runs, it is suspended during the message so that no new Presentateur is
	 * launched in the meantime, then resumed. If suspending throws, the message is still shown.
	 */
	public void affiche(String e)
	{
		System.out.println("dans affiche");
		if (t!=null){
			try {
				t.suspend(); 
				Messager.showSmallMessage("INFO",e,1); 
				t.resume();
			} catch (Exception e1) {
				e1.printStackTrace();
				Messager.showSmallMessage("INFO",e,1); 
			}		
		}
			else Messager.showSmallMessage("INFO",e,1); 
		
	}
	
	/**
	 * Synchronized so that show and hide requests from different threads do not interleave their
	 * changes to t and to the frame size.
	 */
	public synchronized void editMask(boolean edit) {
			  if (edit) {
					editMask();
				}
				else {
					hideMask();
				}
	}
	
	private void showCentered() {
		Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
		Dimension frameSize = pf.getPreferredSize();
		// Centres the dialog. Example: a 1024x768 screen and a 300x200 dialog give the location
		// (362, 284).
		pf.setLocation((screenSize.width - frameSize.width) / 2,(screenSize.height - frameSize.height) / 2);
	}
	
	/**
	 * Shows a Message box on a temporary Frame, disposes that frame and returns the button result;
	 * any exception gives 0.
	 */
	public static int messageDlg(String title,String message, int buttonSet)
	{
		try
		{
			Frame frame=new Frame();
			Message msgDlg=new Message(frame,title,message);
			msgDlg.setButtonSet(buttonSet);
			msgDlg.show();
			frame.dispose();
			return msgDlg.getResult();
		}
		catch(Exception e)
		{
			return 0;
		}
	}
	
	

	
	/**
	 * This method and the four after it only forward to client, so client must be set before the
	 * dialog calls them.
	 */
	public void verify(String login,String password)
		throws Exception
	{
		client.verify(login,password);
		
	}// end of verify(String,String)
	
	public void cancel()
	{
		client.cancel();
	} 
	
	public void changePassword(String lastPassword,String newPassword)
		throws Exception
	{
		client.changePassword(lastPassword,newPassword);
	} 
	
	public void closeSession()
		throws Exception
	{
		client.closeSession();
	} 
	
	public void stopClient()
		throws Exception
	{
		client.stopClient();
	}//end of stopClient()
	
	/**
	 * Builds a new dialog on each call; Presentateur uses it only when pf is still null.
	 */
	PasswordDialog getDialog() {
		return new PasswordDialog(this,this);
	}
	boolean beg=true;
	 boolean lit=false;
	
	 public void packs()
	 {
	 		this.pack();if (pf!=null) pf.pack();
	 }
	 class Presentateur implements Runnable
	{	public void run()
		{
			if (pf==null) pf=getDialog();
			pf.masque();
		}
	}
	
	class Masqueur implements Runnable
	{	public void run()
		{	
			
			setLocation(0,0);
			
			if (pf!=null)
			
				showCentered();
			show();
			// Has no exit of its own; it ends only when hideMask stops the thread.
			while(true)
			{
				// un presentateur arrete en plein appel AWT garderait le verrou de l'AWT
				// et figerait toutes les fenetres : on n'en relance un qu'une fois le precedent fini
				if ( pres==null || !pres.isAlive()) {
				pres=new Thread(monPres);
				pres.start();
				}
				
				try{
					Thread.sleep(remaskTime);
				} catch (Exception e){}
			}
		}
	}
	
	
	/**
	 * Shows the full-screen mask with no client attached.
	 */
	public static void main(String[] args)
	{
		PasswordFrame pf=new PasswordFrame(null);
		pf.packs();
		pf.editMask(true);
	}
	
} // End of class
