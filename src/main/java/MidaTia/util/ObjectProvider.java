package MidaTia.util;

/**
 * get hands out an object that the caller later gives back to release.
 */
public interface ObjectProvider{
  public Object get() throws Exception;
  public void release(Object obj);
}
