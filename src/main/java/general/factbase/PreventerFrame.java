/*
 * Declares an empty class with no members or behaviour.
 */
package general.factbase;

public class PreventerFrame {


}
