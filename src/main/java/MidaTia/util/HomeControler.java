package MidaTia.util;

public class HomeControler extends AppliControler{
  public HomeControler() throws Exception{
    super(0,"general.factbase.FactLoader");
  }
  public static void main(String[] args) throws Exception{
    HomeControler h = new HomeControler();

    Thread t = new Thread(h);
    // startFrere runs on the main thread before the controller's thread starts.
    h.startFrere();
    t.start();
  }
}
