package MidaTia.util;

import java.net.URLEncoder;

/*
 * cree une chaine representant un couple (nom,valeur) utilse pour l'envoie en
 * param}tres d'une url
 */
public class QueryString {
	String query;

	/**
	 * construit une requete d'une url avec des parametres
	 * Le resultat: nom=valeur
	 */
	public QueryString(Object name, Object value) {
		query = URLEncoder.encode(name.toString()) + "=" + URLEncoder.encode(value.toString());
	}

	public String toString() {
		return query;
	}

}
