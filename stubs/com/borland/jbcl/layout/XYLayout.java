package com.borland.jbcl.layout;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager2;
import java.awt.Rectangle;
import java.util.Hashtable;

/**
 * Remplace com.borland.jbcl.layout.XYLayout (JBCL de Borland) : place chaque composant a ses
 * XYConstraints (sans contrainte : en 0,0 a sa taille preferee) ; setWidth/setHeight fixent la
 * taille preferee du conteneur, sinon elle englobe les composants.
 */
public class XYLayout implements LayoutManager2 {
  private int width;
  private int height;
  private Hashtable contraintes = new Hashtable();

  public void setWidth(int w) {
    width = w;
  }

  public void setHeight(int h) {
    height = h;
  }

  public void addLayoutComponent(Component c, Object constraints) {
    if (constraints instanceof XYConstraints)
      contraintes.put(c, constraints);
    else
      contraintes.remove(c);
  }

  public void addLayoutComponent(String name, Component c) {
    addLayoutComponent(c, null);
  }

  public void removeLayoutComponent(Component c) {
    contraintes.remove(c);
  }

  private Rectangle bornes(Component c) {
    XYConstraints xy = (XYConstraints) contraintes.get(c);
    if (xy == null)
      xy = new XYConstraints(0, 0, -1, -1);
    Dimension p = c.getPreferredSize();
    return new Rectangle(xy.x, xy.y, xy.width < 0 ? p.width : xy.width,
                         xy.height < 0 ? p.height : xy.height);
  }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    Component[] cs = parent.getComponents();
    for (int i = 0; i < cs.length; i++) {
      Rectangle r = bornes(cs[i]);
      cs[i].setBounds(r.x + in.left, r.y + in.top, r.width, r.height);
    }
  }

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    Component[] cs = parent.getComponents();
    int w = 0, h = 0;
    for (int i = 0; i < cs.length; i++)
      if (cs[i].isVisible()) {
        Rectangle r = bornes(cs[i]);
        w = Math.max(w, r.x + r.width);
        h = Math.max(h, r.y + r.height);
      }
    if (width > 0)
      w = width;
    if (height > 0)
      h = height;
    return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
  }

  public Dimension minimumLayoutSize(Container parent) {
    return preferredLayoutSize(parent);
  }

  public Dimension maximumLayoutSize(Container parent) {
    return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
  }

  public float getLayoutAlignmentX(Container parent) {
    return 0.5f;
  }

  public float getLayoutAlignmentY(Container parent) {
    return 0.5f;
  }

  public void invalidateLayout(Container parent) {
  }
}
