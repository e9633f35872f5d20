package general.factbase;

import java.io.Serializable;

/**
 * Un régime de facturation, avec la base qui l'a chargé et par laquelle on le tarife
 */
public class Regime implements Serializable
{
	/**
	 * types de tranche (TYPETRANCHE) : sur la consommation globale, sur celle de la session
	 */
	public static final int GLOBAL=0;
	public static final int SESSION=1;
	/**
	 * type de régime (TYPEREGIME) des fournisseurs d'accès
	 */
	public static final int PROVIDER=5;

	private int code;
	private int puissance;
	private int typeTranche;
	int typeRegime;
	/**
	 * la base des tarifs; elle ne traverse pas le réseau
	 */
	transient Factbase fb;

	public Regime(int code,int puissance,Factbase fb,int typeTranche)
	{
		this.code=code;
		this.puissance=puissance;
		this.fb=fb;
		this.typeTranche=typeTranche;
	}

	public int getCode()
	{
		return code;
	}

	public int getTypeTranche()
	{
		return typeTranche;
	}

	public int getTypeRegime()
	{
		return typeRegime;
	}
}
