/*
 * Plain record for a group typed as utilisateur or regime.
 */
package general.factbase;

/**
 * Les groupes d'utilisateurs.
 */
public class Group
{
	public static final char utilisateur='u';
	public static final char regime='r';
	int code;
	String libelle;
	char type;
	String description;
}
