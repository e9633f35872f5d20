/*
 * Starts ten Updateur and ten Consulteur threads on the ReseauServeur base, each passed its index
 * 0 to 9, and hands out codes from a shared counter.
 */
package general.factbase;

import MidaTia.securite.ReseauServeur;

/**
 * Classe de test emulant une charge légère
 */
public class LoadTesteur
{
	public static int code;
	
	public static synchronized int getCode()
	{
		return ++code;
	}
	
	//nombre d'updaters
	static int number=10;
	
	public LoadTesteur(int codinit)
	{
		// For example, codinit 100 makes the first getCode call return 121.
		code=codinit+20;
		for(int i=0;i<number;i++)
		{
			new Updateur(
							ReseauServeur.getReseauServeur().getBase(),i).start();
		}
		for(int i=0;i<number;i++)
		{
			new Consulteur(
							ReseauServeur.getReseauServeur().getBase(),i).start();
		}
		System.out.println("threads créées");
		
	}
}
