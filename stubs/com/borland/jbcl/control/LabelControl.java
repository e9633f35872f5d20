package com.borland.jbcl.control;

import java.awt.Label;

/**
 * Remplace com.borland.jbcl.control.LabelControl (JBCL de Borland) : un Label (setText).
 */
public class LabelControl extends Label {
}
