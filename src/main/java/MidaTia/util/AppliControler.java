/*
 * Keeps an application running by pairing two processes that watch each other over UDP on the
 * local host. Started with port 0, a process spawns a copy of itself, passing its own socket port
 * and the application class name. It then launches that class in a Creator thread and waits for
 * the copy's first datagram. From then on each side sends a datagram, waits up to 5 s for one
 * back, sleeps a second and repeats. A timeout runs genereFrere, which spawns a fresh copy; when
 * the spawned copy is the survivor, it also takes over launching the application.
 */
package MidaTia.util;

import com.borland.jbcl.control.Message;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.PrintWriter;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;


public class AppliControler implements Runnable {
  private DatagramSocket socket;
  private DatagramPacket packet;
  /**
   * The peer's UDP port. A spawned copy gets it from the command line, and the first process
   * learns it from the first datagram. send always targets this port on the local host.
   */
  private int port;
  private Frame pf;
  private PasswordDialog dialog;
  public static int DEFAULT_PORT = 2500;
  private Process frere;
  private String classe;
  private Process appli;
  /**
   * True in a process started with a non-zero port, until genereFrere makes it launch the
   * application and act as the first process.
   */
  boolean brother = false;
  byte[] buffer = new byte[1024];
  DatagramPacket pr;
  public static final String VIVANT = "Fr";
  private byte[] bit;
  PrintWriter out;
  BufferedReader in;

  public AppliControler(int port, String clas) throws Exception {
    classe = clas;
    bit = VIVANT.getBytes();
    Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
    pf = new Frame();
    pf.setSize(d.width, d.height);
    dialog = new PasswordDialog(pf, "Blocus", false);
    socket = new DatagramSocket();
    // Shows the local port in a message box before the watchdog thread is started.
    messageDlg("Akerte!", "socket cree sur le port "+socket.getLocalPort(), 1);
    pr = new DatagramPacket(buffer, buffer.length);
    Thread t = new Thread(this);

    // A non-zero port means this process was spawned by createFrere and already knows its peer, so
    // its thread sends first instead of waiting.
    if (port != 0) {
      this.port = port;
      out = new PrintWriter(System.out, true);
      in = new BufferedReader(new InputStreamReader(System.in));
      brother = true;
      t.start();
    }
    else {
      // createFrere must come before t.start, because the thread's receiveFirst reads the streams
      // of the spawned process.
      createFrere();
      t.start();
      Creator c = new Creator(this);
      c.start();
    }

  }

  /**
   * The throwaway frame only serves as the dialog's owner, and it is disposed before the result is
   * read.
   */
  public static int messageDlg(String title, String message, int buttonSet) {
    Frame frame = new Frame();
    Message msgDlg = new Message(frame, title, message);
    msgDlg.setButtonSet(buttonSet);
    msgDlg.show();
    frame.dispose();
    return msgDlg.getResult();
  }

  public void startFrere() throws Exception {
    if (frere == null) {
      System.out.println("frere null");
      return;
    }

  }

  void write(String var) {
    System.out.println(var);

  }

  /**
   * The first process blocks in receiveFirst until the copy's first datagram gives the copy's
   * port. The loop takes any datagram as a heartbeat without reading its content. An exception
   * other than a timeout ends the thread only if the socket is closed; otherwise the loop goes on.
   */
  public void run() {
    if (!brother) {
      try {
        receiveFirst();
      }
      catch (InterruptedIOException ex) {
        genereFrere();
      }
      catch (Exception ex1) {
      }
    }
    try {
      send();
    }
    catch (Exception ex2) {
    }
    System.out.println("je boucle");
    while (true) {
      try {
        receive();
        Thread.sleep(1000);
        send();
      }
      catch (InterruptedIOException ex3) {
        System.out.println("frere a recrer");
        genereFrere();
      }
      catch (Exception ex4) {
        if (socket.isClosed())
          return;
      }
    }

  }

  public void receive() throws Exception {
    buffer = new byte[1024];
    pr = new DatagramPacket(buffer, buffer.length);
    // A peer that sends nothing for 5 s is taken as gone: the InterruptedIOException raised here
    // sends run into genereFrere.
    socket.setSoTimeout(5000);
    socket.receive(pr);
  }

  /**
   * Needs frere to have been set by createFrere. With the timeout set to 0 it waits however long
   * the copy takes to start.
   */
  public void receiveFirst() throws Exception {
    out = new PrintWriter(frere.getOutputStream());
    in = new BufferedReader(new InputStreamReader(frere.getInputStream()));
    pr = new DatagramPacket(buffer, buffer.length);
    socket.setSoTimeout(0);
    socket.receive(pr);
    port = pr.getPort();
    packet = new DatagramPacket(bit, bit.length, pr.getAddress(), pr.getPort());
  }

  /**
   * Shows the full-screen frame and the non-modal password dialog. It then retries createFrere
   * until exec succeeds, destroying whatever process frere holds after each failure. If this
   * process was the spawned copy, it starts the application class once and clears brother. It then
   * waits for the new copy and sends to it, and returns to run whether or not those calls fail.
   */
  public void genereFrere() {
    pf.show();
    dialog.show();
    while (true) {
      try {
        createFrere();
        close();
      }
      catch (Exception ex6) {
        if (frere != null)
          frere.destroy();
        continue;
      }
      while (true) {
        try {
          if (brother) {
            Creator c = new Creator(this);
            c.start();
            brother = false;
          }
        }
        catch (Exception ex5) {
          continue;
        }
        try {
          receiveFirst();
          send();
        }
        catch (Exception ex) {
        }
        return;
      }
    }

  }

  public void send() throws Exception {
    bit = VIVANT.getBytes();
    packet = new DatagramPacket(bit, bit.length, InetAddress.getLocalHost(), port);
    socket.send(packet);
  }

  public void createFrere() throws Exception {
    Runtime r = Runtime.getRuntime();
    String pseparateur = System.getProperty("path.separator");
    String fseparateur = System.getProperty("file.separator");
    // With local port 40123, class app.Main and a ':' path separator, this builds "jre -cp .:../..
    // MidaTia.util.AppliControler 40123 app.Main". The new copy then sends its heartbeats to port
    // 40123.
    StringBuffer bf = new StringBuffer("jre -cp .").append(pseparateur).append("..").append(
        fseparateur).append("..").append(" ").append("MidaTia.util.AppliControler ").append(
        socket.getLocalPort()).append(" ").append(classe);
    frere = r.exec(bf.toString());
  }

  public void close() {

  }

  /**
   * arg[0] is the peer's port (0 for the first process) and arg[1] is the application class name.
   */
  public static void main(String arg[]) throws Exception {
    new AppliControler(Integer.parseInt(arg[0]), arg[1]);

  }


  /**
   * With etat left at 0, run loads classe and creates one instance through its no-arg constructor,
   * so the application starts from that constructor. Any exception is only printed.
   */
  static class Creator extends Thread {
    public int CLOSE = 1;
    public int FRERE = 2;
    int etat = 0;
    private final AppliControler owner;

    Creator(AppliControler owner) {
      this.owner=owner;
    }

    public void run() {
      try {
        if (etat == 0) {
          Class.forName(owner.classe).newInstance();
        }
        if (etat == CLOSE) {
          owner.close();
        }
        if (etat == FRERE) {
          owner.createFrere();
        }
      }
      catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }

}
