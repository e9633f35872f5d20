package general.factbase;

import java.util.Date;
import java.util.Vector;

public class ReportedSession extends Session{
  double monmontant;
  public ReportedSession(long uf,long reporté,Date user,Vector regs,long global) throws Exception
  {
    super(uf,new Date(),user,regs,global);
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
