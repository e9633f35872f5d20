package general.factbase;

/**
 * Zone tarifaire d'un régime
 */
public class Zone
{
	String libelle;
	String description;
	private int regime;

	public int getRegime()
	{
		return regime;
	}
}
