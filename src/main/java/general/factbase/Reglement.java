/*
 * Holds a code, a codeFacturable reference, an amount, a long date and a type char, with three
 * named constants for that char.
 */
package general.factbase;

public class Reglement {
long code;
long codeFacturable;
double montant;
char type;
long date;
public final static char CHEQUE='h';
public final static char COMPTANT='c';
public final static char VIREMENT='v';

  public Reglement() {
  }
}
