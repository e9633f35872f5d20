package general.factbase;

import MidaTia.util.TimeProvider;

/***********************************************************************************
 * objet paralléle qui s'occupe de mettre à jour les compteurs
 */
public class Marqueur implements Runnable
{
	/**
	 * la base pour invoquer les fonctions de maj
	 */
	Factbase fb;
	/**
	 * la base de temps
	 */
	TimeProvider t;


	/**
	 * lance un marqueur
	 * @param fb la base pour entrer les requêtes 
	 * @param tp la base de temps
	 */
	public Marqueur(Factbase fb,TimeProvider tp)
	{
		this.fb=fb;
		t=tp;
	}


	/**
	 * met à jour la date toutes les 30 secondes, même après une erreur, jusqu'à une interruption
	 */
	public void run()
	{
		while(true)
		{
			try
			{
				fb.updateDate(t.getTime().getTime());
			}catch(Exception e)
			{}
			try
			{
				Thread.sleep(30000);
			}catch(InterruptedException e)
			{
				return;
			}
		}
	}
}
