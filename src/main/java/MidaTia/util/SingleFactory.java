/*
 * ObjectProvider that returns the same Connection from every get; release ignores its argument.
 */
package MidaTia.util;

import java.sql.Connection;

public class SingleFactory
	implements ObjectProvider
{
	
	Connection connexion;
	
public SingleFactory(Connection c)
{
	connexion=c;
}
public Object get()
	throws Exception
{
	return connexion;
}

public void release(Object o)
{
}
	
}
