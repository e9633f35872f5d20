package MidaTia.util;

/**
 * Keeps message and cause only in public fields; the superclass is built empty, so getMessage()
 * returns null.
 */
public class JobException extends Exception{
 public Exception detail;
  public String message;
  public JobException(String msg,Exception det){
    message=msg;
    detail=det;
  }
}
