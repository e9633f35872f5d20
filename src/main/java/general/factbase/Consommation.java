package general.factbase;

import java.io.Serializable;

/**
 * Le consommable d'un utilisateur dans un régime (une ligne de CONSOMMATION)
 */
public class Consommation implements Serializable
{
	private long user;
	private int regime;
	/**
	 * le crédit restant
	 */
	public double credit;
	/**
	 * le temps consommé en secondes
	 */
	public long tempsConso;
	/**
	 * l'état : 'a' actif, 'l' ancien
	 */
	public char etat;

	public Consommation(long user,int regime,double credit,long tempsConso,String etat)
	{
		this.user=user;
		this.regime=regime;
		this.credit=credit;
		this.tempsConso=tempsConso;
		this.etat=etat.charAt(0);
	}

	public long getUserCode()
	{
		return user;
	}

	public int getRegime()
	{
		return regime;
	}
}
