/*
 * Static helpers for time of day from a Calendar and for millisecond arithmetic on Date values.
 */
package MidaTia.util;

import java.util.Calendar;
import java.util.Date;

public class Horloge {

    public static int getMinutesOfDay(Calendar c){
	// Uses the calendar's own time zone; e.g. 14:30 gives 14*60+30 = 870.
	return c.get(Calendar.HOUR_OF_DAY)*60 + c.get(Calendar.MINUTE);
    }
    public static int getSecondsOfDay(Calendar c){
	return c.get(Calendar.HOUR_OF_DAY)*3600 + c.get(Calendar.MINUTE)*60 +
	    c.get(Calendar.SECOND);
    }
    /**
     * duree is in milliseconds and may be negative.
     */
    public static Date somme(Date date,long duree){
	return new Date(date.getTime()+duree);
    }
    public static long difference(Date d1,Date d2){
	// Milliseconds, positive when d1 is later than d2.
	return d1.getTime()-d2.getTime();
    }
}
