package borland.jbcl.control;

import com.borland.dx.dataset.DataSet;
import com.borland.jbcl.control.Message;

import java.awt.Button;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Remplace borland.jbcl.control.NavigatorControl (ancien JBCL de Borland) : les boutons premier,
 * precedent, suivant, dernier, inserer, valider (post) et supprimer d'un DataSet ; une erreur est
 * montree dans un Message.
 */
public class NavigatorControl extends Panel implements ActionListener {
  private static final String[] BOUTONS = {"|<", "<", ">", ">|", "+", "Valider", "-"};
  private DataSet dataSet;

  public NavigatorControl() {
    super(new FlowLayout(FlowLayout.LEFT, 2, 2));
    for (int i = 0; i < BOUTONS.length; i++) {
      Button b = new Button(BOUTONS[i]);
      b.addActionListener(this);
      add(b);
    }
  }

  public void setDataSet(DataSet ds) {
    dataSet = ds;
    ds.open();
  }

  public void actionPerformed(ActionEvent e) {
    String b = e.getActionCommand();
    try {
      // Moving here drops any edit not yet posted, because goToRow reloads the row, whereas
      // DataExpress posts a changed row when navigation leaves it.
      if (b.equals("|<")) dataSet.first();
      else if (b.equals("<")) dataSet.prior();
      else if (b.equals(">")) dataSet.next();
      else if (b.equals(">|")) dataSet.last();
      else if (b.equals("+")) dataSet.insertRow();
      else if (b.equals("Valider")) dataSet.post();
      else dataSet.deleteRow();
    }
    catch (RuntimeException ex) {
      new Message(new Frame(), "Erreur", String.valueOf(ex.getMessage())).show();
    }
  }
}
