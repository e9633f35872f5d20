package general.factbase;

import MidaTia.securite.Evenement;
import MidaTia.util.DataDescriptor;
import MidaTia.util.KeyProvider;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;

public class Factbase
{
	
	/**
	 * Le Key Provider
	 */
	private static KeyProvider keys;
	/**
	 * Vrai lorsqu'on a chargé le key provider
	 */
	private static boolean keyLoaded;
	/**
	 * ajoute le key provider
	 */
	public static synchronized void setKeyProvider(KeyProvider nextKey)
	{
		if(!keyLoaded)
		{
			keys=nextKey;
		}
		keyLoaded=true;
	}


	Connection con;
	public void setConnection(Connection c)
	{
		con =c;
	}


	/**
	 * ouvre la connexion décrite par le descripteur
	 */
	public void setDataDescriptor(DataDescriptor dd) throws Exception
	{
		con =dd.getConnection();
	}


	/**
	 * cette méthode crée un enregistrement automatiquement.
	 * Il suffit de préciser l'instruction de création et il le complète avec la clef
	 * le résultat pouvant être une erreur en cas de doublon
	 */
	private long addRecord(PreparedStatement ps,String table,String cle)throws Exception
	{
		long code = keys.getNext(table,cle,1);
		try
		{
			ps.setLong(1,code);
			ps.executeUpdate();
		} 
		catch (Exception e) //une exception peut arriver
		{
			try
			{
				//si c'est une erreur de clef on corrige
				if(keys.checkKey(table,cle,code))
				{
					return addRecord(ps,table,cle);
				}
			}
			catch(Throwable e2)
			{
				//en cas d'erreur lors de la correction, on passe à l'ajout permanent
			}
			//on essaie d'ajouter quand même s'il s'agit d'un problème transitoire
			addStat(ps);
		}
		return code;
	}


	/*
	 * effectue jusqu'à 17 essais.
	 */
	private void addStat(PreparedStatement ps)
	throws Exception
	{
		for(int i=0;i<=16;i++)
		{
			try
			{
				ps.executeUpdate();
				return;
			}
			catch(Exception e)
			{
				//on attend et on ressaie
				if (i==16) 
				{
					throw e;
				}
				Thread.sleep((int)(Math.random()*1000));
			}
		}
	}


	/**
	 * Cette méthode crée un enregistrement dans la table utilisateur
	 * la clef est renvoyée
	 */
	private PreparedStatement addUser;
	public long createUser(String userName,String passWord,String nom,
												String prenom,String email,String adresse,
												String comments)throws Exception
	{
		if(addUser==null)
		{
			addUser=con.prepareStatement("insert into table UTILISATEUR values ( ?,?,?,?,?,?,?,?)");     
		}
		addUser.setString(2,userName);
		addUser.setString(3,passWord);
		addUser.setString(4,nom);
		addUser.setString(5,prenom);
		addUser.setString(6,email);
		addUser.setString(7,adresse);
		addUser.setString(8,comments);
		return addRecord(addUser,"UTILISATEUR","code");
	}


	/**
	 * cette fonction ajoute un groupe
	 */
	private PreparedStatement addGroup;
	public int createGroup(String libelle,String description,char type)
	throws Exception
	{
		if(addGroup==null)
		{
			addGroup=con.prepareStatement("insert into GROUPE values (?,?,?,?)");
		}
		addGroup.setString(2,libelle);
		addGroup.setString(4,description);
		addGroup.setString(3,""+type);
		return (int)addRecord(addGroup,"GROUPE","code");
	}


	private PreparedStatement addUserGroup;
	public void createUserGroup(long codeUser,int codeGroup)
	throws Exception
	{
		if(addUserGroup==null)
		{
			addUserGroup=con.prepareStatement("insert into table USERGROUP values(?,?)");
		}
		addUserGroup.setLong(1,codeUser);
		addUserGroup.setInt(2,codeGroup);
		addStat(addUserGroup);
	}


	private PreparedStatement addRegGroup;
	/**
	 * Fonction pour créer dans REGIMEGROUP
	 * @param codeRegime le code du regime concerné
	 * @param codeGroupe le code de son groupe d'utilisateurs de catégorie "regime"
	 */
	public void createRegGroup(int codeRegime,int codeGroupe)
	throws Exception
	{
		if(addRegGroup==null)
		{
			addRegGroup=con.prepareStatement("insert into table REGIMEGROUP values(?,?)");
		}
		addRegGroup.setInt(1,codeRegime);
		addRegGroup.setInt(2,codeGroupe);
		addStat(addRegGroup);
	}


	/**
	 * cette fonction ajoute une facture
	 * Elle renvoie la clef de l'enregistrement
	 * Elle peut faire une erreur et la gère si possible 
	 */
	private PreparedStatement addFacture;
	public long createFacturable(long codeUser,int coderegime,char type,long date,
													double montant,char etat,String comments)
	throws Exception
	{
		if(addFacture==null)
		{
			addFacture=
						con.prepareStatement("insert into table FACTURABLE values(?,?,?,?,?,?,?,?)");
		}
		addFacture.setLong(2,codeUser);
		addFacture.setInt(3,coderegime);
		addFacture.setString(4,""+type);
		addFacture.setLong(5,date);
		addFacture.setDouble(6,montant);
		addFacture.setString(7,""+etat);
		addFacture.setString(8,comments);
		return addRecord(addFacture,"FACTURABLE","code");
	}


	/**
	 * cette fonction ajoute un règlement
	 * Elle renvoie la clef de l'enregistrement
	 * Elle peut faire une erreur et la gère si possible 
	 */
	private PreparedStatement addReglement;
	public long createReglement(long codeFacturable,double montant,char type,long date)
	throws Exception
	{
		if(addReglement==null)
		{
			addReglement=
						con.prepareStatement("insert into table REGLEMENT values(?,?,?,?,?)");
		}
		addReglement.setLong(2,codeFacturable);
		addReglement.setDouble(3,montant);
		addReglement.setString(4,""+type);
		addReglement.setLong(5,date);
		return addRecord(addReglement,"REGLEMENT","code");
	}


	/**
	 * cette fonction ajoute un consommable
	 * Elle peut faire une erreur et la gère si possible 
	 */
	private PreparedStatement addConso;
	public void createConsommable(long codeUser,int codeRegime,double credit,long conso)
	throws Exception
	{
		if(addConso==null)
		{
			addConso=con.prepareStatement("insert into table CONSOMMATION values(?,?,?,?)");
		}
		addConso.setLong(1,codeUser);
		addConso.setInt(2,codeRegime);
		addConso.setDouble(3,credit);
		addConso.setLong(4,conso);
		addStat(addConso);
	}


	/**
	 * création d'un régime : n'ajoute rien et renvoie 0
	 */
	private PreparedStatement addRegime;
	public int createRegime(Regime rg) throws Exception {
		return 0;
	}


	/**
	 * cette fonction ajoute un uf.Elle prend l'uf et renvoie la clé.
	 */
	private PreparedStatement addUf;
	private int createUF(UF uf)throws Exception
	{
		if(addUf==null)
		{
			addUf=
				con.prepareStatement("insert into table UF values(?,?,?,?,?)");
		}
		addUf.setInt(2,uf.getSousZone());
		addUf.setInt(3,uf.getTranche());
		addUf.setInt(4,uf.getLargeur());
		addUf.setDouble(5,uf.getCout());
		return (int)addRecord(addUf,"UF","code");
	}


	private PreparedStatement addTranche;
	private int createTranche(Tranche tranche)throws Exception
	{
		if(addTranche==null)
		{
			addTranche=con.prepareStatement("insert into table tranche values(?,?,?,?,?,?)");
		}
		addTranche.setString(2,tranche.libelle);
		addTranche.setString(3,tranche.description);
		addTranche.setLong(4,tranche.getDebut());
		addTranche.setLong(5,tranche.getFin());
		addTranche.setInt(6,tranche.getRegime());
		return (int)addRecord(addTranche,"TRANCHE","code");
	} 


	private PreparedStatement addJour;

	/**
	 * Fonction pour créer un jour
	 * @param j le jour
	 * @return la clef de la création
	 * @exception toutes les erreurs possibles
	 */
	private int createJour(Jour j)throws Exception
	{
		if(addJour==null)
		{
			addJour=con.prepareStatement("insert into table JOUR values(?,?,?,?)");
		}
		addJour.setInt(2,j.getCodeZone());
		addJour.setInt(3,j.getType());
		addJour.setInt(4,j.getNumero());
		return (int)addRecord(addJour,"JOUR","code");
	} 


	private PreparedStatement addZone;
	private int createZone(Zone zone)throws Exception
	{
		if(addZone==null)
		{
			addZone=con.prepareStatement("insert into table ZONE values(?,?,?,?)");
		}
		addZone.setString(2,zone.libelle);
		addZone.setString(3,zone.description);
		addZone.setInt(4,zone.getRegime());
		return (int)addRecord(addZone,"ZONE","code");
	} 


	private PreparedStatement addSousZone;
	private int createSousZone(SousZone sz)throws Exception
	{
		if(addSousZone==null)
		{
			addSousZone=con.prepareStatement("insert into table SOUSZONE values(?,?,?,?,?,?)");
		}
		addSousZone.setString(2,sz.libelle);
		addSousZone.setString(3,sz.description);
		addSousZone.setInt(4,sz.getDebut());
		addSousZone.setInt(5,sz.getFin());
		addSousZone.setInt(6,sz.getZone());
		return (int)addRecord(addSousZone,"SOUSZONE","code");
	} 


	/**
	 * Cette fonction ajoute une session à la base de donnees
	 * Pour l'instant on ne contrôle pas la présence dans les tables référencées
	 */
	private PreparedStatement addSession;
	public long createSession(Session s)
	throws Exception
	{
		bindSession(s);
		return addRecord(addSession,"SESSION","code");
	}


	/**
	 * ajoute la session sous le code donné (celui de sa session active)
	 */
	public void createSession(int code,Session s)
	throws Exception
	{
		bindSession(s);
		addSession.setInt(1,code);
		addStat(addSession);
	}


	private void bindSession(Session s)
	throws Exception
	{
		if(addSession==null)
		{
			addSession=con.prepareStatement("insert into SESSION values(?,?,?,?,?,?,?)");
		}
		addSession.setLong(2,s.getDebut());
		addSession.setLong(3,s.getFin());
		addSession.setLong(4,s.getUserCode());
		addSession.setDouble(5,s.getLastMontant());
		addSession.setInt(6,s.getRegime());
		addSession.setInt(7,s.getMachine());
	}


	/**
	 *  renvoie un code de machine depuis son nom
	 * exception si existe pas
	 */
	public int getHostCode(String nomPoste) throws Exception
	{
		PreparedStatement ps=con.prepareStatement("select code from POSTE where nom=?");
		try
		{
			ps.setString(1,nomPoste);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				return rs.getInt(1);
			}
			else
			{
				throw new FactException("Element non trouve");
			}
		}
		finally
		{
			ps.close();
		}
	}


	/**
	 * cette fonction indique si l'utilisateur a une session ouverte
	 */
	public boolean checkSessionOuverte(long idf) throws Exception
	{
		PreparedStatement ps=con.prepareStatement("SELECT CODE FROM SESSIONACTIVE WHERE CODEUTILISATEUR=?");
		ps.setLong(1,idf);
		ResultSet rs = ps.executeQuery();
		boolean ouverte=rs.next();
		ps.close();
		return ouverte;
	} 


	/**
	 * récupère la consommation de l'utilisateur s'il en a une
	 * Sinon erreur. Il faudra générer une consommation!
	 */
	public Consommation getUserConso(long userCode) throws Exception
	{
		StringBuffer bf=new StringBuffer("select * from CONSOMMATION where codeUtilisateur=? and etat=");
		bf.append("'a'");
		PreparedStatement ps=con.prepareStatement(bf.toString());
		try
		{
			ps.setLong(1,userCode);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				return new Consommation(rs.getLong(1),rs.getInt(2),rs.getDouble(3),rs.getLong(4),rs.getString(5));
			}
			else
			{
				throw new FactException("Element non trouve");
			}
		}
		finally
		{
			ps.close();
		}
	} 


	/**
	 * renvoie le regime concerné.Si le regime n'existe pas, erreur
	 */
	public Regime getRegime(int codeRegime) throws Exception
	{
		PreparedStatement ps=con.prepareStatement("select typeTranche,puissance,typeRegime from REGIME where code=?");
		try
		{
			ps.setInt(1,codeRegime);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				Regime r=new Regime(codeRegime,rs.getInt(2),this,rs.getInt(1));
				r.typeRegime=rs.getInt(3);
				return r;
			}
			else
			{
				throw new FactException("Element non trouve");
			}
		}
		finally
		{
			ps.close();
		}
	} 


	/**
	 * Renvoie la tranche courante de la consommation
	 * Renvoie une erreur s'il n'y en a pas
	 */
	public Tranche getTranche(int codeRegime,long conso) throws Exception
	{
		PreparedStatement ps=
			con.prepareStatement("select code,debut,fin from TRANCHE where codeRegime=? and debut<=? and fin >?");
		try
		{
			ps.setInt(1,codeRegime);
			ps.setLong(2,conso);
			ps.setLong(3,conso);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				return new Tranche(rs.getInt(1),rs.getLong(2),rs.getLong(3));
			}
			else
			{
				throw new FactException("Element non trouve");
			}
		}
		finally
		{
			ps.close();
		}
	} 


	/**
	 * cette fonction donne les paramètres d'une tranche et d'une souszone.
	 * Elle renvoie une erreur si on ne trouve pas.
	 */
	public UF ufParams( UF uf) throws Exception
	{
		PreparedStatement ps=
			con.prepareStatement("select largeur,cout from UF where codeSousZONE=? and codeTranche =?");
		try
		{
			ps.setInt(1,uf.getSousZone());
			ps.setInt(2,uf.getTranche());
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				uf.setLargeur(rs.getInt(1));
				uf.setCout(rs.getDouble(2));
				return uf;
			}
			else
			{
				throw new FactException("Element non trouve");
			}
		}
		finally
		{
			ps.close();
		}
	} 


	/**
	 *  renvoie la sous zone courante.
	 * Renvoie une erreur si on ne trouve pas
	 */
	public SousZone getSousZone(int codeZone,int instant)throws Exception
	{
		PreparedStatement ps=
			con.prepareStatement("select * from SOUSZONE"+
						" where codeZone=? and debut<=? and fin >?");
		try
		{
			ps.setInt(1,codeZone);
			ps.setInt(2,instant);
			ps.setInt(3,instant);
			ResultSet rs = ps.executeQuery();
			if(rs.next())
			{
				return new SousZone(rs.getInt(1),rs.getInt(4),rs.getInt(5),rs.getString(2));
			}
			else
			{
				throw new FactException("Element non trouve");
			}
		}
		finally
		{
			ps.close();
		}
	} 


	/**
	 * cette fonction renvoie 
	 * le code de la zone tarifaire courante dans un certain régime
	 * On cherche d'abord le jour de l'année, sinon celui du mois,
	 * sinon celui de la semaine
	 * En cas de non trouvaille, erreur
	 * @param codeRegime le regime
	 * @param c le calendar qui indique le jour voulu
	 * @return le code de la zone
	 * @exception toutes les erreurs possibles (FactException si aucune zone n'est trouvée)
	 */
	public int getCodeZone(int codeRegime ,Calendar c)throws Exception
	{
		PreparedStatement ps =
			con.prepareStatement("select JOUR.codeZONE from JOUR,ZONE "+
							" where (ZONE.codeRegime=? and JOUR.codeZONE=ZONE.code "+
							"and JOUR.type=? and JOUR.numero=?)");
		try
		{
			ps.setInt(1,codeRegime);
			int i=c.get(Calendar.DAY_OF_YEAR);
			ps.setInt(2,0);
			ps.setInt(3,i);
			System.out.println("je teste le jour de l'an");
			ResultSet rs=ps.executeQuery();
			System.out.println("requete effectuee");
			if (rs.next())
			{
				return rs.getInt(1);
			}
			i=c.get(Calendar.DAY_OF_MONTH);
			System.out.println("je teste le jour du mois");
			ps.setInt(2,1);
			ps.setInt(3,i);
			rs=ps.executeQuery();
			if (rs.next())
			{
				return rs.getInt(1);
			}
			else
			{
				i=c.get(Calendar.DAY_OF_WEEK); 
				System.out.println("le numero du jour dans la semaine est:"+i);
			}
			ps.setInt(2,2);
			ps.setInt(3,i);
			rs=ps.executeQuery();
			if (rs.next())
			{
				return rs.getInt(1);
			}
			throw new FactException("Element non trouve");
		}
		finally
		{
			ps.close();
		}
	}


	/**
	 *  crée une session active
	 */
	public int createActiveSession(long userCode,String userPoste,long debut)throws Exception
	{
		PreparedStatement ps=activeSession(userCode,userPoste,debut);
		int code=(int)addRecord(ps,"SESSIONACTIVE","code");
		ps.close();
		return code;
	}


	/**
	 *  crée une session active sous le code donné
	 */
	public void createActiveSession(int code,long userCode,String userPoste,long debut)throws Exception
	{
		PreparedStatement ps=activeSession(userCode,userPoste,debut);
		ps.setInt(1,code);
		addStat(ps);
		ps.close();
	}


	/**
	 * la ligne de SESSIONACTIVE sans sa clef : la consommation initiale est celle
	 * du consommable actif de l'utilisateur
	 */
	private PreparedStatement activeSession(long userCode,String userPoste,long debut)throws Exception
	{
		PreparedStatement ps=con.prepareStatement("insert into SESSIONACTIVE values(?,?,?,?,"+
					"(select tempsconso from CONSOMMATION where codeutilisateur=? and etat='a'))");
		ps.setLong(2,userCode);
		ps.setLong(3,debut);
		ps.setString(4,userPoste);
		ps.setLong(5,userCode);
		return ps;
	}


	/**
	 * supprime la session active
	 */
	public void deleteActiveSession(long activeCode)throws Exception
	{
		PreparedStatement ps=con.prepareStatement("delete from SESSIONACTIVE where code=?");
		ps.setLong(1,activeCode);
		addStat(ps);
		ps.close();
	}


	private boolean debug=true;

	private PreparedStatement addMenu;
	private PreparedStatement getMenu;

	/**
	 * Mise à jour de la consommation de l'utilisateur pour l'instant.
	 * les autres paramètres ne sont pas concernés
	 * Suppose qu'un seul consommable est actif à la fois
	 * @param userCode le code de l'utilisateur
	 * @param credit le crédit actualisé
	 * @param duree le temps de consommation actualisé
	 * @param etat l'etat
	 */
	public void updateConso(long userCode,double credit,long duree, char etat)throws Exception
	{
		StringBuffer bf= new StringBuffer("update CONSOMMATION set montant=?, tempsconso=?, etat=");
		bf.append('\'').append(etat).append('\'');
		bf.append(" where codeutilisateur=? and etat=");
		bf.append("'a'");
		if(debug)
		{
			System.out.print(bf.toString());
		}
		PreparedStatement ps=con.prepareStatement(bf.toString());
		ps.setDouble(1,credit);
		ps.setLong(2,duree);
		ps.setLong(3,userCode);
		addStat(ps);
		ps.close();
	}


	private PreparedStatement getUserByLog;
	public ResultSet getUser(String userName) throws Exception
	{
		if(getUserByLog==null)
		{
			getUserByLog=con.prepareStatement("select * from UTILISATEUR where login=?");
		}
		getUserByLog.setString(1,userName);
		return getUserByLog.executeQuery();
	}


	private PreparedStatement getUserByPass;
	/**
	 * l'utilisateur de ce login et de ce mot de passe (condensé)
	 */
	public ResultSet getUser(String userName,String digest) throws Exception
	{
		if(getUserByPass==null)
		{
			getUserByPass=con.prepareStatement("select * from UTILISATEUR where login=? and password=?");
		}
		getUserByPass.setString(1,userName);
		getUserByPass.setString(2,digest);
		return getUserByPass.executeQuery();
	}


	private PreparedStatement getUserByCod;
	/**
	 * getUser depuis code.Sert pour test etat
	 */
	public ResultSet getUser(long userCode) throws Exception
	{
		if(getUserByCod==null)
		{
			getUserByCod=con.prepareStatement("select * from UTILISATEUR where code=?");
		}
		getUserByCod.setLong(1,userCode);
		return getUserByCod.executeQuery();
	}


	/**
	 * change le mot de passe de l'utilisateur
	 */
	public void modifyPassword(long userCode,String newPassword)throws Exception
	{
		PreparedStatement ps=con.prepareStatement("update UTILISATEUR set password=? where code=?");
		ps.setString(1,newPassword);
		ps.setLong(2,userCode);
		ps.executeUpdate();
		ps.close();
	}


	private void openMenu()
	throws Exception
	{
		addMenu=(addMenu==null)? con.prepareStatement("INSERT INTO TABLE MENU VALUES(?,?,?,?)"):addMenu;
		getMenu=(getMenu==null)?
			con.prepareStatement("SELECT MENU.CODE, MENU.CODEPERE,MENU.LIBELLE,OPERATION.COMMANDE"+
											" FROM MENU, OPERATION " +
											" WHERE (OPERATION.CODE=MENU.CODEOPERATION"+
											" AND OPERATION.CODE IN ("+
											" SELECT CODEOPERATION FROM DROIT"+
											" WHERE DROIT.CODEGROUPE IN ("+
											" SELECT CODEGROUP FROM USERGROUP"+
											" WHERE USERGROUP.CODEUTILISATEUR=? )))"):getMenu;
	}
	
	
	/**
	 * fonction ajoutant un item menu
	 */
	public int createMenu(String libelle,int codePere,int codeOperation)
	throws Exception
	{
		openMenu();
		addMenu.setString(2,libelle);
		addMenu.setInt(3,codePere);
		addMenu.setInt(4,codeOperation);
		return (int)addRecord(addMenu,"MENU","CODE");        
	}
	
	
	/**
	 * cette fonction renvoie les items de menu accessibles à l'utilisateur concerné
	 * par jointures.
	 */
	public ResultSet getUserMenu(long userCode)
	throws Exception
	{
		openMenu();
		getMenu.setLong(1,userCode);
		return getMenu.executeQuery();        
	}
	
	
	private PreparedStatement getGroupMenu;
	/**
	 * les items de menu accessibles à l'utilisateur par ses groupes (USERGROUP)
	 * et par son groupe propre
	 */
	public ResultSet getUserMenu(long userCode,int codeGroupe)
	throws Exception
	{
		if(getGroupMenu==null)
		{
			getGroupMenu=con.prepareStatement("SELECT MENU.CODE, MENU.CODEPERE,MENU.LIBELLE,OPERATION.COMMANDE"+
											" FROM MENU, OPERATION " +
											" WHERE (OPERATION.CODE=MENU.CODEOPERATION"+
											" AND OPERATION.CODE IN ("+
											" SELECT CODEOPERATION FROM DROIT"+
											" WHERE DROIT.CODEGROUPE=? OR DROIT.CODEGROUPE IN ("+
											" SELECT CODEGROUP FROM USERGROUP"+
											" WHERE USERGROUP.CODEUTILISATEUR=? )))");
		}
		getGroupMenu.setInt(1,codeGroupe);
		getGroupMenu.setLong(2,userCode);
		return getGroupMenu.executeQuery();
	}


	private PreparedStatement getMenuByCode;
	/**
	 * le menu de ce code (codePere, libelle)
	 */
	public ResultSet getMenu(int code)
	throws Exception
	{
		if(getMenuByCode==null)
		{
			getMenuByCode=con.prepareStatement("SELECT CODEPERE,LIBELLE FROM MENU WHERE CODE=?");
		}
		getMenuByCode.setInt(1,code);
		return getMenuByCode.executeQuery();
	}


	/**
	 * fermeture de l'addMenu et getMenu
	 */
	public void closeMenu()
	throws Exception
	{
		addMenu=null;
		getMenu=null;
		getGroupMenu=null;
		getMenuByCode=null;
	}
	
	
	private PreparedStatement addOperation;
	
	
	/**
	 * création d'opérations
	 */
	public int createOperation(String libelle,int type,int codeprecedent,String commande,int codeEntite)
	throws Exception
	{
		if(addOperation==null)
		{
			addOperation=con.prepareStatement("insert into table OPERATION values(?,?,?,?,?,?)");
		}
		addOperation.setString(2,libelle);
		addOperation.setInt(3,type);
		addOperation.setInt(4,codeprecedent);
		addOperation.setString(5,commande);
		addOperation.setInt(6,codeEntite);
		return (int)addRecord(addOperation,"OPERATION","CODE");
	}
	
	
	/**
	 * fermeture du statement
	 */
	public void closeOperation()
	{
		addOperation=null;      
	}
	private PreparedStatement addDroit;
	
	
	/**
	 * appel de la création du droit
	 */
	public void createDroit(int codeGroupe,int codeOperation)
	throws Exception
	{
		if(addDroit==null)
		{
			addDroit=con.prepareStatement("insert into table DROIT values(?,?)");
		}
		addDroit.setInt(1,codeGroupe);
		addDroit.setInt(2,codeOperation);
		addStat(addDroit);      
	}
	
	
	/**
	 * fermeture du statement des droits
	 */
	public void closeDroit()
	{
		addDroit=null;
	}


	/**
	 * marque l'heure courante du serveur
	 */
	public void updateDate(long date)throws Exception
	{
		PreparedStatement ps=con.prepareStatement("update INFO set lasthour=?");
		ps.setString(1,String.valueOf(date));
		addStat(ps);
		ps.close();
	}


	/**
	 * dernière marque à l'arrêt, avec son type (2 : arrêt normal)
	 */
	public void closeInfo(long date,int normal)throws Exception
	{
		PreparedStatement ps=con.prepareStatement("update INFO set lasthour=?, normal=?");
		ps.setString(1,String.valueOf(date));
		ps.setInt(2,normal);
		addStat(ps);
		ps.close();
	}


	/**
	 * enregistre un évènement signé
	 */
	public void createEvent(int codeSession,int codeOperation,int codeTuple,String date,String description)
	throws Exception
	{
		PreparedStatement ps=con.prepareStatement("insert into EVENEMENT values(?,?,?,?,?,?,?)");
		ps.setInt(2,codeSession);
		ps.setInt(3,codeOperation);
		ps.setString(4,String.valueOf(codeTuple));
		ps.setString(5,date);
		ps.setString(6,description);
		ps.setString(7,Evenement.getSignature(codeSession,codeOperation,codeTuple,date,description));
		addRecord(ps,"EVENEMENT","code");
		ps.close();
	}


	/**
	 * le texte d'une annonce, null s'il n'y en a pas
	 */
	public String getPub()throws Exception
	{
		ResultSet rs=con.createStatement().executeQuery("select description from ANNONCE");
		String pub=rs.next()? rs.getString(1):null;
		rs.getStatement().close();
		return pub;
	}


	/**
	 * les fournisseurs d'accès
	 */
	public ResultSet getProvider()throws Exception
	{
		return con.createStatement().executeQuery("select * from PROVIDER");
	}


	/**
	 * les utilisateurs d'un groupe
	 */
	public ResultSet getUsersOfGroup(int codeGroupe)throws Exception
	{
		PreparedStatement ps=con.prepareStatement("select * from UTILISATEUR where codegroupe=?");
		ps.setInt(1,codeGroupe);
		return ps.executeQuery();
	}


	public void commit()throws Exception
	{
		con.commit();
	}


	public void rollback()throws Exception
	{
		con.rollback();
	}


	public void closeConnection()throws Exception
	{
		con.close();
	}
	
}
