/*
 * Holds a consumption band of a regime in seconds consumed; Session reads getCode to pick the
 * billing unit and getFin to end it.
 */
package general.factbase;

import java.io.Serializable;

/**
 * Tranche de consommation d'un régime, en secondes consommées : [debut, fin[
 */
public class Tranche implements Serializable
{
	private int code;
	private long debut;
	private long fin;
	private int regime;
	String libelle;
	String description;

	public Tranche(int code,long debut,long fin)
	{
		this.code=code;
		this.debut=debut;
		this.fin=fin;
	}

	public int getCode()
	{
		return code;
	}

	public long getDebut()
	{
		return debut;
	}

	/**
	 * With fin 3600 and 600 seconds consumed at session start, the unit ends 3000 s after the
	 * start.
	 */
	public long getFin()
	{
		return fin;
	}

	public int getRegime()
	{
		return regime;
	}
}
