package com.borland.jbcl.control;

import java.awt.Button;

/**
 * Remplace com.borland.jbcl.control.ButtonControl (JBCL de Borland) : un Button (setLabel,
 * addActionListener).
 */
public class ButtonControl extends Button {
}
