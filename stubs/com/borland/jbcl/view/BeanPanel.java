package com.borland.jbcl.view;

import java.awt.Panel;

/**
 * Remplace com.borland.jbcl.view.BeanPanel (JBCL de Borland) : un Panel (FactBean s'en sert pour
 * firePropertyChange).
 */
public class BeanPanel extends Panel {
}
