package MidaTia.util;

/**
 * Maps one object to a result; any exception may escape.
 */
public interface Fonction{
 public Object execute(Object t) throws Exception;
}
