package general.factbase;

import MidaTia.securite.Evenement;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

/**
 * lancé au démarrage du serveur : si le dernier arrêt n'était pas normal (INFO.NORMAL différent
 * de 2), ferme les sessions restées dans SESSIONACTIVE à la dernière marque du Marqueur
 * (INFO.LASTHOUR), puis marque l'INFO du serveur qui démarre comme non fermée.
 */
public class FermeurDeSession implements Runnable
{
	/**
	 * la base du serveur
	 */
	static Factbase fb;
	/**
	 * l'heure du démarrage
	 */
	Date date;

	public FermeurDeSession(Factbase fb,Date date)
	{
		FermeurDeSession.fb=fb;
		this.date=date;
	}

	public void run()
	{
		try
		{
			PreparedStatement ps=fb.con.prepareStatement("select LASTHOUR,NORMAL from INFO where CODE=?");
			ps.setInt(1,1);
			ResultSet rs=ps.executeQuery();
			if(rs.next() && rs.getInt(2)!=Evenement.ARRET_NORMAL)
			{
				long fin=Long.parseLong(rs.getString(1).trim());
				rs.close();
				ps=fb.con.prepareStatement("select CODE,CODEUTILISATEUR,DEBUT,CODEMACHINE from SESSIONACTIVE");
				rs=ps.executeQuery();
				while(rs.next())
				{
					try
					{
						reportSession(rs.getInt(1),rs.getInt(2),rs.getLong(3),fin,rs.getString(4));
					}catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			}
			rs.close();
			//le serveur qui demarre n'est pas encore arrete normalement
			fb.closeInfo(date.getTime(),-1);
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * ferme une session active : la ligne SESSION, tarifée de debut à fin, remplace la ligne active
	 */
	public static void reportSession(int codeSession,int codeUser,long debut,long fin,String host)
	throws Exception
	{
		Consommation conso=fb.getUserConso(codeUser);
		Regime regime=fb.getRegime(conso.getRegime());
		Vector regimes=new Vector(1);
		regimes.addElement(regime);
		Session s;
		if(regime.getTypeTranche()==Regime.GLOBAL)
			s=new Session(regimes,conso.tempsConso,new Date(debut));
		else
			s=new Session(regimes,0L,new Date(debut));
		s.setUserCode(codeUser);
		s.getNewMontant(new Date(fin));
		fb.deleteActiveSession(codeSession);
		fb.createSession(codeSession,s);
	}
}
