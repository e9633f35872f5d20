package general.factbase;

import java.io.Serializable;

/**
 * Unité de facturation d'une sous-zone et d'une tranche : largeur 0, le coût est par seconde;
 * largeur n, le coût est dû pour chaque bloc entamé de n secondes
 */
public class UF implements Serializable
{
	private int sousZone;
	private int tranche;
	private int largeur;
	private double cout;

	public UF(int sousZone,int tranche)
	{
		this.sousZone=sousZone;
		this.tranche=tranche;
	}

	public int getSousZone()
	{
		return sousZone;
	}

	public int getTranche()
	{
		return tranche;
	}

	public int getLargeur()
	{
		return largeur;
	}

	public void setLargeur(int largeur)
	{
		this.largeur=largeur;
	}

	public double getCout()
	{
		return cout;
	}

	public void setCout(double cout)
	{
		this.cout=cout;
	}
}
