/*
 * Writes the current row of a dataset into an AWT TextArea, one line per column with the name
 * padded to 30 characters before the value. Only drawAlone does any work; the other draw, date and
 * setter methods have empty bodies or return fixed values. drawAlone needs both ta and dataset to
 * be non-null.
 */
package MidaTia.util;

import com.borland.dx.dataset.Column;
import com.borland.dx.dataset.DataSet;

import java.awt.TextArea;


public class DataSetDrawer {
    TextArea ta;
    private int nbDraw;
    private int col;
    private DataSet dataset;
    private String sep=System.getProperty("line.separator");
    public static final int MAXLENGTH=30;
    public static final String VIDE="                              ";
    
    
    public void setDataSet() {
    }
    
    public DataSet getDataSet(){
        return dataset;
    }
  
    public void drawDate(){
    }

    public String getDate(Double d) {
        return "";
    }

    public void drawEntete() {

    }

    public void drawAlone() throws Exception {
      Column[] colonnes=dataset.getColumns();
      for (int i=0;i<colonnes.length;i++){
        Column temp=colonnes[i];
        String nomcol=temp.getColumnName();
        String valeur=dataset.getString(nomcol);
        // Values of data type 7 that are longer than 11 characters are parsed as a Double and
        // replaced by getDate's result, which is an empty string.
        if (temp.getDataType()==7 &&
            valeur.length()>11)valeur=getDate(Double.valueOf(valeur));
        ta.appendText(sep);
        ta.appendText(nomcol);
        // A name like "code" (4 characters) gets 26 spaces, so its value starts at column 30. A
        // name longer than 30 makes substring throw, and a single space is used instead.
        try{ta.appendText(VIDE.substring(nomcol.length()));}
        catch(Exception e){
            ta.appendText(" ");
        }
        ta.appendText(valeur);
      }
    }

    public void draw() {
    }
}
