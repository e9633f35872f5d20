/*
 * Session whose start is the construction time and whose amount is fixed to the carried-over value
 * passed in.
 */
package general.factbase;

import java.util.Date;
import java.util.Vector;

public class ReportedSession extends Session{
  double monmontant;
  public ReportedSession(long userCode,long reporté,Date fin,Vector regs,long consoInit) throws Exception
  {
    super(userCode,new Date(),fin,regs,consoInit);
    // The long argument is widened to double, and both amount getters return it unchanged.
    monmontant=reporté;
  }
  public long getFin()
  {
    return -1;
  }
  public double getLastMontant()
  {
    return this.monmontant;
  }
  public double getMontant()
  {
    return this.monmontant;
  }

}
