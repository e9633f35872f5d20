package general.factbase;

/**
 * Refus de la facturation : utilisateur inconnu, crédit épuisé, élément non trouvé...
 */
public class FactException extends Exception
{
	public FactException(String message)
	{
		super(message);
	}
}
