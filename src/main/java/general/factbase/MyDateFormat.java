package general.factbase;

import java.sql.Timestamp;
import java.util.Date;

//générer une timestamp dans la base.
public class MyDateFormat
{
	/**
	 * formate la date au format Timestamp
	 */
	public String format(Date d)
	{
		Timestamp ts=new Timestamp(d.getTime());
		return ts.toString();
	}
}
