/*
 * Holds a panel bean laid out with a border layout, one lazily created shared instance and two
 * properties, a sample string and a user status that fires a property change event only when the
 * status value really changes.
 */
package MidaTia.util;

import com.borland.jbcl.view.BeanPanel;

import java.awt.BorderLayout;

public class FactBean extends BeanPanel {

   private static FactBean myBean;
   /**
    * Synchronized so callers racing on first use all get the same instance; the public constructor
    * can still make others.
    */
   public static synchronized FactBean getFactBean(){
    if (myBean==null){
      myBean = new FactBean();
    }
    return myBean;
   }
  BorderLayout borderLayout1 = new BorderLayout();
  private String sample = "Sample";


  int userStatus=-1;

  public void setUserStatus(int us){
    System.out.println("dans factbean.setuserstatus "+us);
    int lastStatus = userStatus;
    userStatus =us;
    // The starting value -1 means the first set to any other value fires; setting the same value
    // again fires nothing.
    if (lastStatus!=userStatus){
      System.out.println("propertyChanged");
      firePropertyChange("userStatus",
                              lastStatus, userStatus);
    }
  }


  public FactBean() {
    try {
      jbInit();
    }
    catch(Exception ex) {
      ex.printStackTrace();
    }
  }
  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
  }

  public String getSample() {
    return sample;
  }
  public void setSample(String newSample) {
    sample = newSample;
  }
}
