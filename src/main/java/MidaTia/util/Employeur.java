/*
 * An employer is a Fonction with no members of its own.
 */
package MidaTia.util;


public interface Employeur extends Fonction{
}
