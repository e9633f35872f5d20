package MidaTia.util;

import general.factbase.Consommation;
import general.factbase.Regime;

import java.awt.MenuBar;
import java.io.Serializable;

/**
 * MenuBar permettant de stocker des données de sécurités
 */
public class SerializableMemuBar extends MenuBar implements  Serializable
{
	
	/*Attribut de sécurité utilisés par l'applet pour mettre à jour les différents menu du logiciel*/
	int userCode;
	int userStatus;
	Regime userRegime;
	Consommation userConso;
	
	
	/** déclaration des methodes de 
	selection des valeurs de la barremenu */
	public Consommation getUserConso()
	{
		return userConso;
	}
	
	public Regime getUserRegime()
	{
		return userRegime;
	}
	
	public int getUserStatut()
	{
		return userStatus;
	}
	
	public int getUserCode()
	{
		return userCode;
	}
	
	/** déclaration des methodes de 
	fixation des valeurs de la barremenu */
	 
	public void setUserRegime(Regime userRegim)
	{
		userRegime=userRegim;
	}
	
	public void setUserStatut(int statu)
	{
		userStatus=statu;
	}
	
	public void setUserCode(long cod)
	{
		userCode=(int)cod;
	}
	
	public void setUserConso(Consommation userCons)
	{
		userConso=userCons;
	}
	
}
