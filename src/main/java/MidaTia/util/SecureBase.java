package MidaTia.util;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * classe destiné à prévenir les cas de butter des acces 
 */
public class SecureBase {

	private Database base;
	private Connection con;
	private long N;
	private int temps;
	/**
	 * Initialise par un type Database 
	 */
public	SecureBase(Database db)
	throws Exception
{
	base=db;
	con=base.getConnection();
	N=16;
	temps=1000;
}

public SecureBase(String url,
				   String login,
                   String passWord,
                   String driver)
	throws Exception
{
	 base =new Database(url,login,passWord,driver);
	 con=base.getConnection();
	 N=16;
	 temps=1000;
}// end of SecureBase(String,String,String,String)
	
public void setAutoCommit(boolean b)
	throws Exception
{
	con.setAutoCommit(b);
}// end of setAutoCommit(boolean)

public void commit()
	throws Exception
{
	con.commit();
}// end of commit()

public void rollback()
	throws Exception
{
	con.rollback();
}// end of rollback()

/**
 * acces à la table 
 */
public ResultSet queryTable(String query)
	throws Exception
{
	Statement st=con.createStatement();
	st.closeOnCompletion();
	return st.executeQuery(query);
}// end of queryTable(String)

public Connection getConnection()
{
	return con;
}// end of getConnection()



/**
 * Inserer une donne dans une table   en renseignant la cle 
 * d'une maniere automatique
 */
public int insertAuto(String table,String cle,String query)
	throws Exception
{
	int nbEssai=0;
	System.out.println("dans insert auto");
	Statement st=con.createStatement();
			if (st==null)
                        System.out.println("st nul");
	while (true)
	{
		try
		{
			ResultSet rs=st.executeQuery("select max("+cle+") from "+table);
			long suiv;
			
			if (rs.next())
				suiv=rs.getLong(1)+1;
			else
				suiv=1;
			String update="insert into "+table+" values ("+suiv+", "+query+")";
			System.out.println(update);
			int n=st.executeUpdate(update);
			st.close();
			return n;
		}
		catch (Exception e)
		{
			nbEssai++;
			if (nbEssai==N)
			{
				st.close();
				throw new Exception("Insertion echou\u00e9e");
			}
			Thread.sleep((long)(Math.random()*temps));
		}
		
	
	}
}// end of insertAuto(String,String,String)

/**
 * Execute la requete de mise a jour query, avec nouvelles tentatives en cas d'echec
 */
public int updateTable(String query)
	throws Exception
{
	int i=0;
	System.out.print("update table");
	Statement st=con.createStatement();
			if (st==null)
                        System.out.println("st nul");
	while (true)
	{
		try
		{
			int n=st.executeUpdate(query);
			st.close();
			return n;
		}
		catch (Exception e)
		{
			i++;
			if (i==N)
			{
				st.close();
				throw e;
			}
			Thread.sleep((long)(Math.random()*temps));
		}
		
	
	}
}// end of updateTable(String)



}// End of class
