package MidaTia.util;

import java.util.Hashtable;

/**
 * Holds one key wrapper per table in front of another key provider. getNext finds or creates the
 * table's WrapLong, which reserves blocks of increment (100) keys from the wrapped provider and
 * hands keys out locally until a block is used up. increment and maxi are static, so they are
 * shared by every instance.
 */
public class LocalKeyProvider implements KeyProvider{
 private KeyProvider kp;
  private Hashtable keys;
  private static int increment = 100;
  private static boolean maxi=false;
  public void setMaximisable(boolean max){
    // Writes a static, so it changes the setting for all instances.
    maxi=max;
  }
  public LocalKeyProvider(KeyProvider kpd) {
    kp=kpd;
    keys = new Hashtable();
  }

  public long getNext(String table,String cle,int inc) throws Exception{
    WrapLong wl = (WrapLong)keys.get(table);
    if (wl==null)
      wl=createWL(table,cle);
    return wl.update(inc);
  }

  /**
   * Checks again under the lock so two threads first asking for one table cannot each create a
   * wrapper.
   */
  synchronized WrapLong createWL(String table,String cle){
    WrapLong wl = (WrapLong)keys.get(table);
    if (wl!=null)
      return wl;

    wl=new WrapLong(table,cle,true);
    keys.put(table,wl);
    return wl;
  }

  private long getFromProvider(String table,String cle,int inc) throws Exception{

    long suiv = kp.getNext(table,cle,inc);
    return add(table,suiv,cle);

  }

  private synchronized long add(String table,long suiv,String cle) throws Exception{
    //on reverifie: l'entree a pu etre creee entre temps
    WrapLong wl = (WrapLong)keys.get(table);
    if (wl!=null){
      wl.setMini(suiv);
      return wl.update(0);
    }
    else{
      wl = new WrapLong(suiv,maxi,table,cle);
      keys.put(table,wl);

    }
    return suiv;
  }


  public boolean checkKey(String table,String cle,long key) throws Exception{
    // Passed straight to the wrapped provider.
    return kp.checkKey(table,cle,key);
  }

  class WrapLong {
    private long cle;
    long maxcle;

    boolean maxi;

    String table;
    String col;

    WrapLong(String tabl,String col,boolean maximisable){
      this(0,maximisable,tabl,col);
    }
    WrapLong(long key,boolean maximisable,String tabl,String ccol){
      cle=key;
      maxcle=-1;
      table=tabl;
      col=ccol;
      maxi=(!maximisable);
    }

    synchronized void setMini(long suiv){
      // Only raises the local counter, never lowers it.
      cle=cle<suiv?suiv:cle;
    }
    /**
     * Example: cle=0, maxcle=-1, update(1) makes cle=1 > -1, so the wrapped provider is asked with
     * increment 101; if it returns 1000, cle becomes 900 and 900 is returned, later calls give 901
     * up to 1000, and 1001 asks for a new block. suiv 0 skips the cache and asks the provider with
     * increment 0; a negative suiv takes cle from the provider with increment -1.
     */
    synchronized long update(long suiv) throws Exception{
      if (suiv==0)
        return kp.getNext(table,col,0);
      cle+=suiv;
      if (suiv<0)
        cle=kp.getNext(table,col,-1);
      if (cle>maxcle){

        maxcle=kp.getNext(table,col,(int)(increment+suiv));
        cle=maxcle-increment;
      }
      return cle;
    }
  }
}
