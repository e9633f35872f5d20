/*
 * Shows providers from the ChoiceModule data module in a read-only grid and lets the user pick
 * one. jbInit opens the provider dataset, binds the grid to it, wires the two buttons and fetches
 * the PersonnalCounter. Valider then copies the current row's code into that counter, while
 * Annuler only hides the window.
 */
package general.factbase;

import com.borland.jbcl.control.ButtonControl;
import com.borland.jbcl.control.DecoratedFrame;
import com.borland.jbcl.control.GridControl;
import com.borland.jbcl.control.LabelControl;
import com.borland.jbcl.control.Message;
import com.borland.jbcl.layout.XYConstraints;
import com.borland.jbcl.layout.XYLayout;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

public class ProviderChoiceFrame extends DecoratedFrame {
  ChoiceModule choiceModule1;
  LabelControl labelControl1 = new LabelControl();
  PersonnalCounter nc;
  XYLayout xYLayout1 = new XYLayout();
  GridControl gridControl1 = new GridControl();
  ButtonControl valider = new ButtonControl();
  ButtonControl Annuler = new ButtonControl();

  public ProviderChoiceFrame()
      {
      try {
          // A setup failure is printed and shown in a dialog instead of propagating, so the frame
          // still exists, possibly half built.
          this.jbInit();
      }
      catch (Exception e) {
          e.printStackTrace();
          messageDlg("Erreur", e.getMessage(), 1);
      }
  }

  private void jbInit() throws Exception
  {
    choiceModule1 = ChoiceModule.getDataModule();
    this.setLayout(xYLayout1);
    choiceModule1.getProviderDataSet().open();
    labelControl1.setText("Choisir un provider");
    gridControl1.setDataSet(choiceModule1.getProviderDataSet());
    // The grid is read-only, so it only moves the current row and never edits providers.
    gridControl1.setReadOnly(true);
    valider.setLabel("Valider");
    valider.addActionListener(
        new ActionListener() {
          public void actionPerformed(ActionEvent e) {
            valider_actionPerformed(e);
          }
        });
    Annuler.setLabel("Annuler");
    Annuler.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        Annuler_actionPerformed(e);
      }
    });
    this.add(labelControl1, new XYConstraints(0, 0, 392, -1));
    this.add(gridControl1, new XYConstraints(20, 56, 354, 119));
    this.add(valider, new XYConstraints(120, 217, 95, -1));
    this.add(Annuler, new XYConstraints(246, 217, 95, -1));
    // Closing this window leaves the rest of the program running instead of exiting.
    this.setExitOnClose(false);
    // The counter is fetched last, so nc stays null if any earlier setup step throws.
    nc=PersonnalCounter.getCompter();
  }

  void choiceControl1_itemStateChanged(ItemEvent e){
    try {
      messageDlg("Confirmation", "provider fixé",
                  1);
      this.dispose();

    }
    catch (Exception e1) {
      messageDlg("message", e1.getMessage(), 1);
    }
  }
  /**
   * Creates a throwaway Frame to own the Message dialog, shows the dialog, disposes the owner and
   * returns the dialog's result code.
   */
  public int messageDlg(String title, String message, int buttonSet) {
    Frame frame = new Frame();
    Message msgDlg = new Message(frame, title, message);
    msgDlg.setButtonSet(buttonSet);
    msgDlg.show();
    frame.dispose();
    return msgDlg.getResult();
  }

  public static void main(String[] args) {
        // Standalone entry point that sizes the frame to its components and shows it.
        Frame f = new ProviderChoiceFrame();
        f.pack();
        f.show();
    }

  void valider_actionPerformed(ActionEvent e)
{
  try {
    // Reads the integer code column of the provider dataset's current row; any exception, such as
    // a null counter, is reported in a dialog.
    nc.setProvider(ChoiceModule.getDataModule().getProviderDataSet().getInt("code"));
  }
  catch (Exception e1) {
    messageDlg("message", e1.getMessage(), 1);
  }
}

void Annuler_actionPerformed(ActionEvent e)
{
  // The frame is only hidden, not disposed, and no provider is set.
  this.setVisible(false);

}
}
