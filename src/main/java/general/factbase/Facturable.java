package general.factbase;

/**
 * Stocke les facturables
 */
public class Facturable
{
	//le code unique du facturable
	long code;
	//l'utilisateur concerné
	long codeUser;
	//le regime concerné
	int codeRegime;
	//le type du facturable
	char type;
	//la date du facturable
	long date;
	//l'etat du facturable
	char etat;
	//le montant du facturable
	double montant;
	//des commentaires optionnels
	String commentaires;


	//les types
	//journal
	public static final char CREDIT='c';
	public static final char DEBIT='d';
	public static final char BONUS='b';
	//reglement et facturables
	public static final char CAUTION='c';
	public static final char REGLE='r';
	//facturable seulement
	public static final char ATTENTE='a';
	//journal seulement
	public static final char LITIGE='l';


}
