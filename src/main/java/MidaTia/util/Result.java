/*
 * Pairs an Employe with an arbitrary result object in two public fields.
 */
package MidaTia.util;

public class Result {

public Employe employe;
public Object resultat;

public Result(Employe e,Object r)
{
	employe=e;
	resultat=r;
}

}
