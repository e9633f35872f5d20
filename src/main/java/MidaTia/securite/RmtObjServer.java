/*
 * Serves a station over RMI. As RmtInterServer it reads and updates the Factbase: login check,
 * menus, sessions, consumption, tranches and zones. As RmtInterClient it forwards alert, isAlive
 * and stopClient to a client looked up by name. getBase fetches the Factbase from the
 * ReseauServeur and keeps it in mabase until releaseBase() closes it. Start and stop events are
 * logged through serveur.createEvent, and almost every failure reaches the caller as a
 * RemoteException.
 */
package MidaTia.securite;

import MidaTia.util.Crypteur;
import MidaTia.util.DataDescriptor;
import MidaTia.util.Messager;
import MidaTia.util.SerializableMemuBar;

import general.factbase.Consommation;
import general.factbase.FactException;
import general.factbase.Factbase;
import general.factbase.Regime;
import general.factbase.Session;
import general.factbase.SousZone;
import general.factbase.Tranche;
import general.factbase.UF;

import java.awt.Menu;
import java.awt.MenuItem;
import java.rmi.Naming;
import java.rmi.RemoteException;
import java.rmi.server.RemoteServer;
import java.rmi.server.UnicastRemoteObject;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/**
*                 Cette classe  definit le skellette du serveur il fait le lien entre le poste client et le reseau serveur.
*/

public class RmtObjServer  extends UnicastRemoteObject implements RmtInterServer,RmtInterClient
{
    /**
     * Owning server; supplies the base, the time, sequential keys, references and the event log.
     */
    private ReseauServeur serveur;
    /**
     * Client reached through Naming.lookup in the constructor; null when the constructor is given
     * a null name.
     */
    private RmtInterClient client ;
	/**
	 * name is set only when nom is null; nomClient keeps nom, which is null in that case.
	 */
	private String name;private String nomClient;
	/**
	 * Base shared by every call on this object; set by getBase and cleared by releaseBase().
	 */
	Factbase mabase;
	Factbase getBase()
	{
		System.out.println("serveur"+serveur);
		// The server is asked for the base only while mabase is null; later calls reuse it until
		// releaseBase() clears it.
		if (mabase == null)
		{
			mabase = serveur.getBase();
		}
		System.out.println("mabase= "+mabase);
		return mabase;
	}
	public RmtObjServer(String nom,ReseauServeur server)throws Exception
	{
		super();
		serveur=server;

		// A null nom takes the server name and looks up no client. Otherwise nom is an RMI name
		// resolved to the client, and a failed lookup makes the constructor throw.
		if (nom==null)
			name=ReseauServeur.getName();
		else
			client=(RmtInterClient)Naming.lookup(nom);

		nomClient=nom;
	}
	public String getReference(String st) throws RemoteException
	{
		try{return(serveur.getReference(st));}
		catch(Exception e){throw new RemoteException("err",e);}
	}
	/**
	*                 Permet de  recuperer les parametres  de communications partitielles.
	*/

	public DataDescriptor getDataDescriptor()throws RemoteException
	{
		DataDescriptor dd=serveur.getDataDescriptor();
		Date date=serveur.getTime();
		try
		{

			// With a client name, the start event names the calling host and this object is
			// registered through serveur.put under nomClient; without one, only a server start is
			// logged.
			if(nomClient !=null)
			{
				// RemoteServer.getClientHost throws when not inside a remote call, and that
				// failure is rethrown as RemoteException.
				serveur.createEvent(-1,Evenement.DEMARAGE,-1,ReseauServeur.df.format(date),"demarrage de "+RemoteServer.getClientHost());
				serveur.put(nomClient,this);
			}

			else
			{

				serveur.createEvent(-1,Evenement.DEMARAGE,-1,ReseauServeur.df.format(date),"demarrage du serveur");

			}
		}

		catch(Exception e)
		{
			throw new RemoteException("datadesc",e);
		}
		return(dd);
	}
	/**
	 * Closes the cached connection, if any, and clears mabase so the next getBase asks the server
	 * again.
	 */
	public void releaseBase() throws Exception
	{
		if(mabase != null)mabase.closeConnection();
		mabase=null;
	}
	/**
	 * Logs a RECUL_HEURE event with temps and the calling host, then shows an alert for 15000 ms.
	 * Errors from either step are swallowed, so the caller never sees them.
	 */
	public void takeSaut(long temps)throws RemoteException
	{
		Date date=serveur.getTime();
		try
		{
			serveur.createEvent(-1,Evenement.RECUL_HEURE,-1,ReseauServeur.df.format(date),"recul d'heure de  "+temps+" "+RemoteServer.getClientHost());
		}
		catch(Exception e){}
		try{
			Messager.showSmallMessage("Alerte!","tentative de modification d'heure sur le poste "+RemoteServer.getClientHost(),1,15000L);
		}
		catch(Exception e){}
	}

	public String getClientName() throws RemoteException
	{
		return(nomClient);
	}
	public byte isClientAlive() throws Exception
	{
		return(client.isAlive());
	}
	/**
	*                 Permet de detruire un client
	*/

	public void stopClient()throws RemoteException
	{
		// The client is stopped first; if that remote call throws, no ARRET_NORMAL event is
		// written.
		client.stopClient();
		Date date=serveur.getTime();
		try
		{
			serveur.createEvent(-1,Evenement.ARRET_NORMAL,-1,ReseauServeur.df.format(date),"arret de "+nomClient);
		}
		catch(Exception e){throw new RemoteException("re",e);}

	}

	public String getName()
	{
		return(name);
	}
	public void setName(String nom)
	{
		name=nom;
	}

/**
*  		permet de recuperer la cl'e sequentielle prochaine
*/


	public long getNext(String table,String cle,int inc)throws RemoteException
	{
		try
		{
			return(serveur.getNext(table,cle,inc));
		}
		catch(Exception e){throw new RemoteException("",e);}
	}

	public boolean checkKey(String table,String cle,long key) throws RemoteException
	{
		try
		{
			return(serveur.checkKey(table,cle,key));
		}
		catch(Exception e){throw new RemoteException("",e);}
	}

	/**
	 * Answers for the remote client, not for this object, so an unreachable client shows up here
	 * as RemoteException.
	 */
	public byte isAlive() throws RemoteException
	{
			return(client.isAlive());
	}

	public void setServer(RmtInterServer server) throws RemoteException
	{
	}

	public void alert(String alertString) throws RemoteException
	{
		client.alert(alertString);
	}

	public void createActiveSession(int codeSession,long userCode,String host,long tempdebut) throws RemoteException
	{
		try
		{
			getBase().createActiveSession(codeSession, userCode, host, tempdebut);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}

	public SerializableMemuBar getMenuBar(int code,int cogroup) throws RemoteException
	{
		try
		{
			return menuBar(getBase(),code,cogroup);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}

	/**
	*                 construit la barre de menus a partir des menus feuilles de l'utilisateur et de leurs menus peres
	*/
	public static SerializableMemuBar menuBar(Factbase fb,int userCode,int userGroup) throws Exception
	{
			// Menus are built upward from the user's leaf items. hmenus maps a menu code to its
			// Menu so each parent is created only once; Navigation is seeded under code 2, so
			// items whose parent is 2 go straight into it.
			Hashtable hmenus = new Hashtable();
			Menu m = new Menu("rien");
			SerializableMemuBar menubar  = new SerializableMemuBar();
			Menu navigation = new Menu("Navigation");
			menubar.add(navigation);
			System.out.println("//le menu navigation porte le code 2");
			System.out.println(hmenus);
			System.out.println(navigation);
			hmenus.put(new Integer(2),navigation);
		   System.out.println("//le menu navigation porte le code 2");
			System.out.println("mabase="+fb);
			ResultSet rs = fb.getUserMenu(userCode,userGroup);
			System.out.println("menus feuilles recup");
			while (rs.next())
			{
				int numpere = rs.getInt("codePere");
				MenuItem mi = new MenuItem(rs.getString("libelle"));
				mi.setActionCommand(rs.getString("commande"));
				Integer tempere = new Integer(numpere);
				Menu mtemp = (Menu)hmenus.get(tempere);
				if (mtemp == null)
				{
					 ResultSet rs1 = fb.getMenu(numpere);
					 if (rs1.next())
					 {
						 numpere = rs1.getInt("codePere");
						 m = new Menu(rs1.getString("libelle"));
						 m.add(mi);
						 hmenus.put(tempere,m);
						 Menu pere = m;
						 rs1.close();
						 // Follows codePere links upward until an ancestor already in hmenus is
						 // found, code 0 is reached or a parent row is missing. Example: an item
						 // under 15, 15 under 8, 8 under 0, none cached: menus 15 and 8 are
						 // created, 15 is added to 8, and 8 goes on the bar.
						 while (numpere != 0)
						 {
							tempere = new Integer(numpere);
							pere = (Menu)hmenus.get(tempere);
							if (pere != null)
							{
								pere.add(m);
								break;
							}
							rs1 = fb.getMenu(numpere);
							if (rs1.next())
							{
								numpere = rs1.getInt("codePere");
								pere = new Menu(rs1.getString("libelle"));
								pere.add(m);
								hmenus.put(tempere,pere);
								m = pere;
							}
							else
								numpere = 0;
							rs1.close();
						 }
						 // Only a newly built top chain is put on the bar. After a break numpere
						 // is non-zero because the chain already hangs on a known menu, and after
						 // a missing row pere is null.
						 if ((numpere == 0) && (pere != null))
						 	menubar.add(pere);
					 }
					 else
					 	rs1.close();
				}
				else
					mtemp.add(mi);
			}
			System.out.println("fermuture des curseurs");
			rs.close();
			fb.closeMenu();
			return menubar;
	}

	/**
	 * Looks up login and the Crypteur.digest of password, then returns the user's menu bar
	 * carrying regime, statut, code and consumption. It refuses statut 7, any statut other than 1
	 * with a session already open, and credit of zero or less. Menu building is tried twice, with
	 * closeMenu between attempts. Each refusal reaches the caller as a RemoteException wrapping a
	 * FactException.
	 */
	public SerializableMemuBar verify(String login, String password) throws RemoteException
	{
		System.out.println("verser");
		SerializableMemuBar smb = new SerializableMemuBar();
		try
		{
			Factbase fb=getBase();
			ResultSet rs = fb.getUser(login, Crypteur.digest(password));
			if (rs.next())
			{
				long code = rs.getInt ("code");
				int statut = rs.getInt ("statut");
				if(statut == 7)
				{
					rs.close();
					throw(new FactException("utilisateur suspendu"));
				}
				if((statut != 1) && (fb.checkSessionOuverte(code)))
				{
					rs.close();
					throw(new FactException("Session deja ouverte sous votre compte"));
				}
				int cogroup = rs.getInt("codegroupe");
				rs.close();
				Consommation userConso= fb.getUserConso(code);
				if (userConso.credit<=0)
					throw(new FactException("credit epuise"));
				Regime userRegime  = fb.getRegime(userConso.getRegime());
				System.out.println("regime "+userRegime.getCode());
			   try
				{
					smb = getMenuBar((int)code,cogroup);
				}
				catch (Exception e)
				{
					e.printStackTrace();
					try
					{
						fb.closeMenu();
					}
					catch(Exception exxe)
					{
						exxe.printStackTrace();
					}
					try
					{
						smb = getMenuBar((int)code,cogroup);
					}
					catch(Exception exp)
					{
						try
						{
							 fb.closeMenu();
						}
						catch(Exception exxe1)
						{
							exxe1.printStackTrace();
							fb = null;
						}
						throw(new FactException("Creation de menu Echouée, essayez à nouveau"));
					}
				}
				smb.setUserRegime(userRegime);
				System.out.println("regime "+userRegime.getCode());
				smb.setUserStatut(statut);
				smb.setUserCode(code);
				smb.setUserConso(userConso);
				System.out.println("regime "+userRegime.getCode());
				return(smb);
			}
			else
			{
				rs.close();
				throw(new FactException("parametres incorrects"));
			}
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}

	public String getPub() throws RemoteException
	{
		try
		{
			Factbase fb = getBase();
			String pub = fb.getPub();
			releaseBase(fb);
			return(pub);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}
	/**
	 * Has an empty body, so the cached base stays open after the calls that use it; only
	 * releaseBase() closes it.
	 */
	void releaseBase(Factbase fb)
	{
	}
	/**
	 * Updates the user's consumption, deletes the active-session row and inserts the session, in
	 * that order. On any failure a rollback is tried, its own errors are ignored, and the first
	 * error is rethrown as RemoteException.
	 */
	public void closeSession(Session s) throws RemoteException
	{
		Factbase fb = getBase();
		try
		{
			System.out.println("majconso");
			fb.updateConso(s.userConso.getUserCode(), s.userConso.credit, s.userConso.tempsConso, s.userConso.etat);
			System.out.println("fermeturesession active");
			fb.deleteActiveSession(s.code);
			System.out.println("insertion dans la table des sessions");
			fb.createSession((int)s.code,s);
			releaseBase(fb);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			try
			{
				fb.rollback();
				releaseBase(fb);
			}
			catch (Exception e1)
			{
			}
			throw(new RemoteException("Erreur",e));
		}
	}
	public void modifyPassword(long userCode,String digest) throws RemoteException
	{
		try
		{
			Factbase fb = getBase();
			fb.modifyPassword(userCode,digest);
			releaseBase(fb);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}
	public Consommation getUserConso(long userCode) throws RemoteException
	{
		try
		{
			Factbase fb = getBase();
			Consommation cons = fb.getUserConso(userCode);
			releaseBase(fb);
			return(cons);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}
	public void close() throws RemoteException
	{
	}
	public Tranche getTranche(int code,long conso) throws RemoteException
	{
		try
		{
			Factbase fb = getBase();
			Tranche t = fb.getTranche(code,conso);
			releaseBase(fb);
			return(t);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}
	public int getCodeZone(int code,Calendar c) throws RemoteException
	{
		try
		{
			Factbase fb = getBase();
			int codz = fb.getCodeZone(code,c);
			releaseBase(fb);
			return(codz);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}
	public UF ufParams(UF lastUf) throws RemoteException
	{
		try
		{
			Factbase fb = getBase();
			UF uf = fb.ufParams(lastUf);
			releaseBase(fb);
			return(uf);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}
	public SousZone getSousZone(int codeZone,int minuteOfDay) throws RemoteException
	{
		try
		{
			Factbase fb = getBase();
			SousZone sz = fb.getSousZone(codeZone,minuteOfDay);
			releaseBase(fb);
			return(sz);
		}
		catch(Exception ex){throw(new RemoteException("Erreur",ex));}
	}
}
