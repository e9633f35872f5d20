/*
 * Test window that shows the shared DataModule1 query in a grid with a navigator. Both controls
 * are bound to the same dataset, so moving or editing in one is seen in the other. main builds the
 * frame and shows it; a failure in jbInit is only printed, leaving the frame partly built.
 */
package MidaTia.test;

import borland.jbcl.control.BevelPanel;
import borland.jbcl.control.DecoratedFrame;
import borland.jbcl.control.GridControl;
import borland.jbcl.control.NavigatorControl;
import borland.jbcl.layout.XYConstraints;
import borland.jbcl.layout.XYLayout;

import java.awt.BorderLayout;
import java.awt.Dimension;


public class FrameTest extends DecoratedFrame {
  BorderLayout borderLayout1 = new BorderLayout();
  XYLayout xYLayout2 = new XYLayout();
  BevelPanel bevelPanel1 = new BevelPanel();
  DataModule1 dataModule11;
  GridControl gridControl1 = new GridControl();
  NavigatorControl navigatorControl1 = new NavigatorControl();

  public FrameTest() {
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    // Uses the shared instance, so this frame works on the same dataset as every other
    // getDataModule caller.
    dataModule11= DataModule1.getDataModule();
    this.setLayout(borderLayout1);
    this.setSize(new Dimension(400, 300));
    this.setTitle("Tests");
    gridControl1.setDataSet(dataModule11.getQueryDataSet1());
    navigatorControl1.setDataSet(dataModule11.getQueryDataSet1());
    bevelPanel1.setLayout(xYLayout2);
    this.add(bevelPanel1, BorderLayout.CENTER);
    // With -1 width and height, XYConstraints keeps each control's preferred size at a fixed
    // position.
    bevelPanel1.add(gridControl1,  new XYConstraints(20, 22, -1, -1));
    bevelPanel1.add(navigatorControl1,  new XYConstraints(71, 139, -1, -1));
  }

  public static void main(String[] args) {
    new FrameTest().show();
  }
}
