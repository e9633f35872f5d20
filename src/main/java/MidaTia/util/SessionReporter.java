/*
 * Reads a text event log and rebuilds logon sessions, keyed by their parenthesised session id.
 * getNextLog skips ahead to the next line containing "Logon/Logoff", takes the date from it, and
 * then reads the lines that follow. They show whether the entry is a successful logon and give the
 * user name and id. A logon is stored in logEvents; a logoff carries only the id and its date in
 * fin. readLog(log, out) writes each completed session as one line and drops it. readLog(log)
 * keeps sessions in the table with fin set, for save to write later.
 */
package MidaTia.util;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class SessionReporter   {
	private Hashtable logEvents=new Hashtable();
	
	
	public void readLog(String logFile,String outputFile)
		throws Exception
	{
		InputStream in=new FileInputStream(logFile);
		BufferedReader d=new BufferedReader(new InputStreamReader(in));
		PrintWriter out =  new PrintWriter(new FileOutputStream(outputFile),true);
		Log temp;
		while ((temp=getNextLog(d))!=null)
		{
			// A null debut marks a logoff. A logoff with no stored logon is ignored, and a logon
			// that is never closed is never written here.
			if ( temp.debut==null)
			{
				Log temp1 = (Log)logEvents.remove(temp.id);
				if (temp1!=null)
					out.println(new StringBuffer(temp1.id).append(" ").append(temp1.userName).append(" ").append(temp1.computer).append(" ").append(temp1.debut.toString()).append(" ").append(temp.fin.toString()));
			}
			else
			logEvents.put(temp.id,temp);
		}			
		// The writer was created with autoflush, so each println is already flushed before close.
		out.close();
		d.close();
	}
	
	public void readLog(String logFile)
		throws Exception
	{
		InputStream in=new FileInputStream(logFile);
		BufferedReader d=new BufferedReader(new InputStreamReader(in));
		Log temp;
		while ((temp=getNextLog(d))!=null)
		{
			if ( temp.debut==null)
			{
				Log temp1 = (Log)logEvents.get(temp.id);
				if (temp1!=null)
					temp1.fin=temp.fin;
			}
			else
			logEvents.put(temp.id,temp);
		}			
		d.close();
	}
	
	public void save(String outFile)
		throws Exception
	{
		PrintWriter out =  new PrintWriter(new FileOutputStream(outFile),true);
		Enumeration e=logEvents.elements();
		while (e.hasMoreElements())
		{
			Log temp1 = (Log)e.nextElement();
			// fin is appended as is, so a session without a logoff is written with "null" as its
			// end.
			out.println(new StringBuffer(temp1.id).append(" ").append(temp1.userName).append(" ").append(temp1.computer).append(" ").append(temp1.debut.toString()).append(" ").append(temp1.fin));
		}
		out.close();
	}
	
	public Enumeration getSessions()
	{
		return logEvents.elements();
	}
	
	public void add(Log session)
	{
		// An existing session with the same id is replaced.
		logEvents.put(session.id,session);
	}
	
	public Log get(String sessionId)
	{
		return (Log)logEvents.get(sessionId);
	}
	
	public Log remove(String sessionId)
	{
		return (Log)logEvents.remove(sessionId);
	}
	
	/**
	 * Expects a header line whose date ends at the first 'M' (as in "AM"/"PM"), then a line that
	 * may contain "Successful Logon", a "label: name" user line, one skipped line, and a line
	 * holding "(id)". Returns null at end of input.
	 */
	private Log getNextLog(BufferedReader in)
		throws Exception
	{	
		int index;
		boolean log=true;
		String line;
		while ((line=in.readLine())!=null)
		{
			int i=line.indexOf("Logon/Logoff");
			if (i!=-1) break;
		}
		if (line==null) return null;
		index=line.indexOf('M');
		Date debut=new Date(Date.parse(line.substring(0,index+1)));
		line=in.readLine();
		index=line.indexOf("Successful Logon");
		log=(index!=-1);
			
		/* lit le nom de l'utilisateur */
		line=in.readLine();
		index=line.indexOf(':');
		int i=index+1;
		while ((line.charAt(i)==' ')||(line.charAt(i)=='\t')) i++;
		String userName = line.substring(i);
		/* fin de lecture */
		line=in.readLine();
		line=in.readLine();
		index=line.indexOf('(');
		// The id keeps both parentheses: "Logon ID: (42)" gives "(42)".
		String id=line.substring(index,line.indexOf(')')+1);
		
		if (log)
			return new Log(id,userName,null,debut,null);
		else
			return new Log(id,null,null,null,debut);
	}
	
}
