/*
 * Pairs a regime code with a group code in two package-visible int fields.
 */
package general.factbase;

public class RegimeGroup {
  int codeRegime;
  int codeGroup;
}
