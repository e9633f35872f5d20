package com.borland.jbcl.control;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;

import com.borland.jbcl.layout.XYLayout;

/**
 * Remplace com.borland.jbcl.control.BevelPanel (JBCL de Borland) : un Panel bordé de deux biseaux
 * (0 plat, 1 en relief, 2 en creux) et de marges, qui place ses composants par XYLayout tant
 * qu'on ne lui en donne pas d'autre.
 */
public class BevelPanel extends Panel {
  public BevelPanel() {
    super(new XYLayout());
  }

  private int inner = 0;
  private int outer = 1;
  private Insets margins = new Insets(0, 0, 0, 0);

  public void setBevelInner(int bevel) {
    inner = bevel;
    repaint();
  }

  public void setBevelOuter(int bevel) {
    outer = bevel;
    repaint();
  }

  public void setMargins(Insets m) {
    margins = m;
    invalidate();
  }

  public Insets getInsets() {
    int b = (inner != 0 ? 1 : 0) + (outer != 0 ? 1 : 0);
    return new Insets(margins.top + b, margins.left + b, margins.bottom + b, margins.right + b);
  }

  public void paint(Graphics g) {
    Dimension d = getSize();
    int o = outer != 0 ? 1 : 0;
    g.setColor(getBackground());
    if (outer != 0)
      g.draw3DRect(0, 0, d.width - 1, d.height - 1, outer == 1);
    if (inner != 0)
      g.draw3DRect(o, o, d.width - 1 - 2 * o, d.height - 1 - 2 * o, inner == 1);
    super.paint(g);
  }
}
