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
		return new Timestamp(d.getTime()).toString();
	}
}
