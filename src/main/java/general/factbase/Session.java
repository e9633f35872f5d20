package general.factbase;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * Une session de consommation et son montant.
 * Le montant se calcule par le régime de l'utilisateur, dans la base qui a chargé ce régime :
 * la zone du jour, la sous-zone de la minute, la tranche de la consommation (consoInit plus
 * le temps de la session) et l'UF de cette sous-zone et de cette tranche.
 * On ne cherche une nouvelle UF que lorsqu'une de ces limites est franchie.
 */
public class Session implements Serializable
{
	/**
	 * le code de la session active
	 */
	public long code;
	/**
	 * la consommation de l'utilisateur
	 */
	public Consommation userConso;

	private Vector regimes;
	/**
	 * la consommation (en secondes) au début de la session
	 */
	private long consoInit;
	private long debut;
	private long fin;
	private long userCode;
	private int machine;
	private double montant;

	/**
	 * l'instant jusqu'auquel le montant est calculé
	 */
	private long dernier;
	/**
	 * l'UF courante, l'instant où elle s'applique, ses blocs déjà comptés
	 * et l'instant où elle cesse de valoir
	 */
	private UF uf;
	private long ufDebut;
	private long blocs;
	private long limite;

	public Session(Vector regimes,long consoInit,Date debut)
	{
		this(0,debut,debut,regimes,consoInit);
	}

	public Session(long userCode,Date debut,Date fin,Vector regimes,long consoInit)
	{
		this.userCode=userCode;
		this.debut=debut.getTime();
		this.fin=fin.getTime();
		this.regimes=regimes;
		this.consoInit=consoInit;
		dernier=this.debut;
	}


	/**
	 * calcule le montant de la session jusqu'à maintenant
	 * @param now l'instant courant
	 * @return le montant depuis le début de la session
	 */
	public double getNewMontant(Date now) throws Exception
	{
		long t=now.getTime();
		while(dernier<t)
		{
			if(uf==null || dernier>=limite)
			{
				chercheUF(dernier);
			}
			long f=Math.min(t,limite);
			if(uf.getLargeur()==0)
			{
				montant+=uf.getCout()*(f-dernier)/1000.0;
			}
			else
			{
				//chaque bloc entamé est dû
				long largeur=uf.getLargeur()*1000L;
				long n=(f-ufDebut+largeur-1)/largeur;
				montant+=uf.getCout()*(n-blocs);
				blocs=n;
			}
			dernier=f;
			fin=f;
		}
		return montant;
	}


	/**
	 * cherche l'UF qui vaut à l'instant t, et l'instant où elle cesse de valoir :
	 * fin de la tranche, de la sous-zone ou du jour
	 */
	private void chercheUF(long t) throws Exception
	{
		Regime r=(Regime)regimes.elementAt(0);
		Calendar c=Calendar.getInstance();
		c.setTime(new Date(t));
		int zone=r.fb.getCodeZone(r.getCode(),c);
		SousZone sz=r.fb.getSousZone(zone,c.get(Calendar.HOUR_OF_DAY)*60+c.get(Calendar.MINUTE));
		Tranche tr=r.fb.getTranche(r.getCode(),consoInit+(t-debut)/1000);
		uf=r.fb.ufParams(new UF(sz.getCode(),tr.getCode()));
		ufDebut=t;
		blocs=0;
		limite=debut+(tr.getFin()-consoInit)*1000;
		c.set(Calendar.HOUR_OF_DAY,sz.getFin()/60);
		c.set(Calendar.MINUTE,sz.getFin()%60);
		c.set(Calendar.SECOND,0);
		c.set(Calendar.MILLISECOND,0);
		limite=Math.min(limite,c.getTimeInMillis());
		c.setTime(new Date(t));
		c.set(Calendar.HOUR_OF_DAY,24);
		c.set(Calendar.MINUTE,0);
		c.set(Calendar.SECOND,0);
		c.set(Calendar.MILLISECOND,0);
		limite=Math.min(limite,c.getTimeInMillis());
	}


	/**
	 * durée de la session en millisecondes
	 */
	public long getDuree()
	{
		return fin-debut;
	}

	public double getLastMontant()
	{
		return montant;
	}

	public double getMontant()
	{
		return montant;
	}

	public long getDebut()
	{
		return debut;
	}

	public long getFin()
	{
		return fin;
	}

	public void setUserCode(long userCode)
	{
		this.userCode=userCode;
	}

	public long getUserCode()
	{
		return userCode;
	}

	public int getRegime()
	{
		return ((Regime)regimes.elementAt(0)).getCode();
	}

	public void setMachine(int machine)
	{
		this.machine=machine;
	}

	public int getMachine()
	{
		return machine;
	}
}
