package MidaTia.util;

import java.util.EmptyStackException;
import java.util.Stack;

/**
 * contient l'ensemble des objets du pools
 */
public class Pool implements ObjectProvider {
	private Stack pool;
	/* contient le nombre d'objets minimums
	 * et maximum dellocation
	 */
	private int maxObj = 5;
	private ObjectFactory factory;
	

/**
 * Initialise le pool avec la fabrique factor
 */
public Pool(ObjectFactory factor)
	throws Exception
{
	pool=new Stack();
	factory=factor;
	// cree les 5 premier objets 
	for (int i=0;i<maxObj;i++)
		pool.push(factor.createObject());
}

/**
 * Initialise le pool avec la fabrique factor
 */
public Pool(ObjectFactory factor,int size)
	throws Exception
{
	maxObj=size;
	pool=new Stack();
	factory=factor;
	// cree les <size> premier objets 
	for (int i=0;i<maxObj;i++)
		pool.push(factory.createObject());
}

/**
 * donne un objet appartenant au pool 
 * et l'enleve du pool
 */
public Object get()
	throws Exception
{
	try
	{
		return pool.pop();
	}
	catch (EmptyStackException e)
	{
		return factory.createObject();
	}
}

/**
 * Libere un objet en le remettant dans le pool
 */
public void release(Object o)
{
	pool.push(o);
	this.free();
}

protected void free()
{
	if (pool.size()>maxObj)
	{
		try
		{
			pool.pop();
		}
		catch (Exception e){}
	}
}

}
