package MidaTia.util;

public class HomeControler extends AppliControler{
  public HomeControler() throws Exception{
    super(0,"general.factbase.FactLoader");
  }
  public static void main(String[] args) throws Exception{
    HomeControler h = new HomeControler();

    // le constructeur a deja demarre le thread du controleur: un second thread sur la meme
    // socket lui volerait les battements
    h.startFrere();
  }
}
