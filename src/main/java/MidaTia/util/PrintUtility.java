/*
 * Prints a Frame through the AWT PrintJob API; the static printComponent uses printl. Both print
 * methods cast the component to Frame, so it must be one. prints paints the whole frame in one
 * call, while printl prints each direct child except plain java.awt.Panel instances. The
 * double-buffering hooks do nothing.
 */
package MidaTia.util;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.PrintJob;

public class PrintUtility   {
	private Component componentToBePrinted;
	
	public static void printComponent(Component c)
	{
		new PrintUtility(c).printl();
	}
	
	
	
	public PrintUtility(Component componentToBePrinted) { 
		this.componentToBePrinted = componentToBePrinted; }
	
	
	/* ne fait rien */
	public static void disableDoubleBuffering(Component c) {
	
	} 
	
	
	/* ne fait rien */
	public static void enableDoubleBuffering(Component c) {
			
	} 
	
	
	public void prints()
	{
		Frame temp = (Frame)componentToBePrinted;
		
		PrintJob pjob = temp.getToolkit().getPrintJob(temp, "Printing Test", null);
		
		// A null job means no print job was started, so nothing is printed.
		if (pjob != null) {
	
				Graphics pg = pjob.getGraphics();
		
				if (pg != null) {
					disableDoubleBuffering(temp);
					temp.print(pg);
					enableDoubleBuffering(temp);
					pg.dispose();
				}
			// end() runs whenever a job was obtained, even if it gave no Graphics.
			pjob.end();
		}
	}
	
	public void printl()
	{
		Frame temp = (Frame)componentToBePrinted;
		
		PrintJob pjob = temp.getToolkit().getPrintJob(temp, "Printing Test", null);
		
		if (pjob != null) {
	
				Graphics pg = pjob.getGraphics();
		
				if (pg != null) {
					disableDoubleBuffering(temp);
		
					Component[] composants=temp.getComponents();
					for (int i=0;i<composants.length;i++)
					{
						Component tempo= composants[i];
						// The exact class name is compared, so subclasses of Panel are still
						// printed.
						if (!tempo.getClass().getName().equals("java.awt.Panel"))
							tempo.print(pg);
					}
					pg.dispose();
					enableDoubleBuffering(temp);
		
				}
			pjob.end();
		}
	}

	
	

}
