package com.borland.jbcl.control;

import java.awt.Panel;

/**
 * Remplace com.borland.jbcl.control.TabsetControl (JBCL de Borland) : PasswordModifier n'en fait
 * qu'un composant pose sans onglet.
 */
public class TabsetControl extends Panel {
}
