/*
 * A window asking when the user wants to be warned: a checkbox chooses time or money and a text
 * field holds a value. OK parses the value as an int and passes both to the Preventer given at
 * construction. On success the frame is disposed; on failure the top label shows the rejected text
 * and the frame stays open for another try. Cancel just disposes it, and closing the window does
 * not exit the application.
 */
package general.factbase;

import com.borland.jbcl.control.BevelPanel;
import com.borland.jbcl.control.DecoratedFrame;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Checkbox;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Label;
import java.awt.TextField;
import java.awt.event.ActionEvent;

public class NotificationFrame extends DecoratedFrame {
    Label label1 = new Label();
    BevelPanel bevelPanel1 = new BevelPanel();
    BevelPanel bevelPanel2 = new BevelPanel();
    GridLayout gridLayout1 = new GridLayout();
    Label label2 = new Label();
    Checkbox checkbox1 = new Checkbox();
    Label label3 = new Label();
    TextField textField1 = new TextField();
    GridLayout gridLayout2 = new GridLayout();
    Button btnOk = new Button();
    Button btnCancel = new Button();
    Preventer master;

    /**
     * Leaves master null, so OK fails inside its try and shows the rejection message.
     */
    public NotificationFrame() {
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public NotificationFrame(Preventer preventer) {
        try {
            master = preventer;
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The 2x2 grid pairs each label with its input. The button grid has one row; GridLayout
     * ignores the column count when rows is non-zero, so both buttons sit side by side.
     */
    private void jbInit() throws Exception {
        this.setExitOnClose(false);
        this.setSize(new Dimension(408, 282));
        label1.setText("A quel moment voulez-vous etre prévenu?");
        bevelPanel2.setLayout(gridLayout2);
        bevelPanel1.setLayout(gridLayout1);
        gridLayout1.setColumns(2);
        label2.setText("Temps/Argent");
        label3.setText("Valeur");
        btnOk.setLabel("OK");
        btnOk.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnOk_actionPerformed(e);
            }
        });
        btnCancel.setLabel("Cancel");
        btnCancel.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(ActionEvent e) {
                btnCancel_actionPerformed(e);
            }
        });
        gridLayout1.setRows(2);
        this.add(label1, BorderLayout.NORTH);
        this.add(bevelPanel1, BorderLayout.CENTER);
        bevelPanel1.add(label2, null);
        bevelPanel1.add(checkbox1, null);
        bevelPanel1.add(label3, null);
        bevelPanel1.add(textField1, null);
        this.add(bevelPanel2, BorderLayout.SOUTH);
        bevelPanel2.add(btnOk, null);
        bevelPanel2.add(btnCancel, null);
        gridLayout2.setRows(1);
        gridLayout2.setColumns(1);
    }

    void setMessage(String message) {
        label1.setText(message);
    }

    void btnOk_actionPerformed(ActionEvent e) {
        try {
            // "12" passes 12; text such as "12a" or an empty field throws NumberFormatException,
            // as does any failure inside prevent, and the frame stays open.
            master.prevent(checkbox1.getState(), Integer.parseInt(textField1.getText()));
        } catch (Exception e1) {
            setMessage("Valeur non prise en compte : " + textField1.getText());
            return;
        }
        this.dispose();
    }

    void btnCancel_actionPerformed(ActionEvent e) {
        this.dispose();
    }
}
