package general.factbase;

import MidaTia.securite.Client;
import MidaTia.securite.ReseauClient;
import MidaTia.securite.ReseauServeur;
import MidaTia.securite.RmtInterServer;
import MidaTia.util.AlertDialog;
import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;
import MidaTia.util.Horloger;
import MidaTia.util.Messager;
import MidaTia.util.PasswordControler;
import MidaTia.util.SerializableMemuBar;
import MidaTia.util.TimeProvider;

import com.borland.jbcl.layout.XYConstraints;

import java.awt.Dimension;
import java.awt.Label;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.rmi.RemoteException;
import java.util.Date;
import java.util.Vector;

/**
 * la fenêtre du poste client, et la console d'administration du serveur : un ClientFrame qui
 * se contrôle lui-même. L'identification, les sessions actives, leur fermeture et les clés passent
 * par le serveur; la facturation se fait dans une base ouverte sur le descripteur du serveur.
 */
public class FactClient extends ClientFrame
{
	/**
	 * le message publicitaire de l'écran verrouillé (parametres.txt)
	 */
	public static String advertMessage="";
	/**
	 * période en secondes de l'enregistrement de la consommation
	 */
	public static int updateTime=60;

	private static FactClient me;
	private static DataDescriptor dd;
	private static int userCode;
	private static int userStatus;

	private RmtInterServer server;
	private ReseauClient reseauClient;
	private TimeProvider timeProvider;
	private Factbase fb;
	private Consommation userConso;
	private Regime userRegime;
	private Session s;
	private ControlThread ct;
	private double creditInit;
	private long consoInit;
	private String digestPassword;
	private boolean montre;
	private Label annonce=new Label();

	public FactClient(String title)
	{
		super((PasswordControler)null);
		client=this;
		me=this;
		setTitle(title);
		setType(2);
		timeProvider=new Horloger(new ReportControler());
		annonce.setText(advertMessage);
		Dimension d=Toolkit.getDefaultToolkit().getScreenSize();
		add(annonce,new XYConstraints(20,d.height-100,d.width-40,-1));
	}

	public static FactClient getClient()
	{
		return me;
	}

	public static DataDescriptor getDataDescriptor()
	{
		return dd;
	}

	public static int getUserCode()
	{
		return userCode;
	}

	public static int getUserStatus()
	{
		return userStatus;
	}

	public RmtInterServer getServer()
	{
		return server;
	}

	public void setReseauClient(ReseauClient rc)
	{
		reseauClient=rc;
	}

	public Date getTime()
	{
		return timeProvider.getTime();
	}

	/**
	 * prend le descripteur de la base et l'annonce du serveur
	 */
	public void setServer(RmtInterServer server)
	{
		this.server=server;
		try
		{
			dd=server.getDataDescriptor();
			fb=new Factbase();
			fb.setDataDescriptor(dd);
			String pub=server.getPub();
			if(pub!=null)
				annonce.setText(advertMessage+"  "+pub.trim());
		}catch(Exception e)
		{
			e.printStackTrace();
			affiche(e.getMessage());
		}
	}

	/**
	 * la première fois, l'écran verrouillé et l'identification
	 */
	public void show()
	{
		if(montre)
		{
			super.show();
			return;
		}
		montre=true;
		packs();
		editMask(true);
	}

	public synchronized void verify(String login,String password) throws Exception
	{
		try
		{
			SerializableMemuBar smb=server.verify(login,password);
			digestPassword=Crypteur.digest(password);
			userConso=smb.getUserConso();
			userCode=smb.getUserCode();
			userStatus=smb.getUserStatut();
			//le regime recu n'a plus sa base : on le reprend dans la notre
			userRegime=fb.getRegime(smb.getUserRegime().getCode());
			creditInit=userConso.credit;
			consoInit=userConso.tempsConso;
			//la session garde ce code dans SESSION
			int codeSession=(int)server.getNext("SESSION","CODE",1);
			Date debut=getTime();
			server.createActiveSession(codeSession,userCode,
				InetAddress.getLocalHost().getHostName(),debut.getTime());
			Vector regimes=new Vector(1);
			regimes.addElement(userRegime);
			if(userRegime.getTypeTranche()==Regime.GLOBAL)
				s=new Session(regimes,consoInit,debut);
			else
				s=new Session(regimes,0L,debut);
			s.code=codeSession;
			s.userConso=userConso;
			s.setUserCode(userCode);
			Menu navigation=installMenuBar(smb);
			if(ReseauServeur.getReseauServeur()!=null)
				addAdminItems(navigation);
			annonce.setVisible(false);
			packs();
			editMask(false);
			ct=new ControlThread(this);
			ct.start();
		}catch(RemoteException e)
		{
			//le refus vient du serveur enveloppé
			Throwable t=e;
			while(t instanceof RemoteException && ((RemoteException)t).detail!=null)
				t=((RemoteException)t).detail;
			throw new FactException(t.getMessage());
		}
	}

	/**
	 * alerter les postes, les arreter, arreter le serveur
	 */
	private void addAdminItems(Menu navigation)
	{
		MenuItem alerte=new MenuItem("Alerter les postes");
		alerte.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				AlertDialog ad=new AlertDialog(FactClient.this,"Alerte");
				ad.setServer(ReseauServeur.getReseauServeur());
				ad.show();
			}
		});
		navigation.add(alerte);
		MenuItem arret=new MenuItem("Arreter les postes");
		arret.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new Thread()
				{
					public void run()
					{
						try
						{
							ReseauServeur.getReseauServeur().stopAllClients();
						}catch(Exception ex)
						{
							affiche(ex.getMessage());
						}
					}
				}.start();
			}
		});
		navigation.add(arret);
		MenuItem fin=new MenuItem("Arreter le serveur");
		fin.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				new Thread()
				{
					public void run()
					{
						try
						{
							closeSession();
							ReseauServeur.getReseauServeur().exit();
						}catch(Exception ex)
						{
							affiche(ex.getMessage());
						}
					}
				}.start();
			}
		});
		navigation.add(fin);
	}

	public void cancel()
	{
	}

	public void changePassword(String lastPassword,String newPassword) throws Exception
	{
		if(digestPassword.compareTo(Crypteur.digest(lastPassword))!=0)
			throw new Exception("l'ancien mot de passe n'est pas correct");
		String digest=Crypteur.digest(newPassword);
		server.modifyPassword(userCode,digest);
		digestPassword=digest;
	}

	/**
	 * la consommation enregistrée, la session fermée par le serveur, l'écran verrouillé
	 */
	public synchronized void closeSession() throws Exception
	{
		if(s==null)
			return;
		ct.actif=false;
		tarifer();
		try
		{
			server.closeSession(s);
		}finally
		{
			s=null;
			setMenuBar(null);
			annonce.setVisible(true);
			editMask(true);
		}
	}

	/**
	 * le montant jusqu'à maintenant, reporté sur la consommation
	 */
	private void tarifer() throws Exception
	{
		double montant=s.getNewMontant(getTime());
		userConso.credit=creditInit-montant;
		userConso.tempsConso=consoInit+s.getDuree()/1000;
	}

	/**
	 * arret demandé par le serveur : la session fermée, puis le poste arreté
	 */
	public void stopClient() throws Exception
	{
		closeSession();
		//la reponse part au serveur avant l'arret du poste
		new Thread()
		{
			public void run()
			{
				try
				{
					sleep(1000);
				}catch(Exception e){}
				Client.stop();
			}
		}.start();
	}

	public void alert(String alertString)
	{
		Messager.showSmallMessage("Alerte!",alertString,1,15000L);
	}

	public void close()
	{
		try
		{
			if(fb!=null)
				fb.closeConnection();
		}catch(Exception e){}
		dispose();
	}

	public long getNext(String table,String cle,int inc) throws Exception
	{
		return server.getNext(table,cle,inc);
	}

	public boolean checkKey(String table,String cle,long key) throws Exception
	{
		return server.checkKey(table,cle,key);
	}

	/**
	 * facture chaque seconde, enregistre la consommation toutes les updateTime secondes,
	 * ferme la session quand le crédit est épuisé
	 */
	static class ControlThread extends Thread
	{
		boolean actif=true;
		private final FactClient fc;
		ControlThread(FactClient fc)
		{
			this.fc=fc;
		}
		public void run()
		{
			int nbechecs=0;
			long secondes=0;
			boolean epuise=false;
			while(!epuise && nbechecs<100)
			{
				try
				{
					sleep(1000);
				}catch(InterruptedException e){}
				synchronized(fc)
				{
					if(!actif)
						return;
					try
					{
						fc.tarifer();
						fc.notifyUser(fc.userConso.credit);
						fc.notifyUserTime(fc.s.getDuree());
						if(++secondes%updateTime==0)
							fc.fb.updateConso(fc.userConso.getUserCode(),fc.userConso.credit,
								fc.userConso.tempsConso,fc.userConso.etat);
						nbechecs=0;
						epuise=fc.userConso.credit<=0;
					}catch(Exception e)
					{
						e.printStackTrace();
						nbechecs++;
					}
				}
			}
			try
			{
				fc.closeSession();
			}catch(Exception e)
			{
				fc.affiche(e.getMessage());
			}
		}
	}
}
