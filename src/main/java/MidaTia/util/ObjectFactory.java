package MidaTia.util;

/**
 * Supplies an object on demand; making it may throw.
 */
public interface ObjectFactory{
 public Object createObject() throws Exception;
}
