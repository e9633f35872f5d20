package general.factbase;

/**
 * 
 * interface pour un identity supplier simple. Il peut être étoffé, mais il ne comporte que la méthode
 * renvoyant l'objet unique représentatif de l'utilisateur.
 */
public interface IdentitySupplier
{
	/**
	 * renvoie le nom unique de l'utilisateur représenté. 
	 * @return le nom unique de l'utilisateur identifié par la connexion
	 * @exception toutes les erreurs éventuelles
	 */
	public String getIdentity()
	throws Exception;
}
