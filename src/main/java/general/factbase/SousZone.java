/*
 * Holds a tariff sub-zone as a span of minutes of the day; Session reads getCode to pick the
 * billing unit and getFin to end it.
 */
package general.factbase;

import java.io.Serializable;

/**
 * Sous-zone d'une zone tarifaire, en minutes de la journée : [debut, fin[
 */
public class SousZone implements Serializable
{
	private int code;
	private int debut;
	private int fin;
	private int zone;
	String libelle;
	String description;

	public SousZone(int code,int debut,int fin,String libelle)
	{
		this.code=code;
		this.debut=debut;
		this.fin=fin;
		this.libelle=libelle;
	}

	public int getCode()
	{
		return code;
	}

	public int getDebut()
	{
		return debut;
	}

	/**
	 * Minutes since midnight, e.g. 1080 ends the unit at 18:00.
	 */
	public int getFin()
	{
		return fin;
	}

	public int getZone()
	{
		return zone;
	}
}
