/*
 * Receives a warning choice: time or money, and a threshold.
 */
package general.factbase;

public interface Preventer {
    public void prevent(boolean temps, int valeur);
}
