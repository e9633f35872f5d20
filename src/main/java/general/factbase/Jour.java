package general.factbase;

/**
 * Jour d'une zone : type 0 jour de l'année, 1 du mois, 2 de la semaine, et son numéro
 */
public class Jour
{
	private int codeZone;
	private int type;
	private int numero;

	public int getCodeZone()
	{
		return codeZone;
	}

	public int getType()
	{
		return type;
	}

	public int getNumero()
	{
		return numero;
	}
}
