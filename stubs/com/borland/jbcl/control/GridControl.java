package com.borland.jbcl.control;

import com.borland.jbcl.view.GridView;

/**
 * Remplace com.borland.jbcl.control.GridControl (JBCL de Borland) : la grille GridView d'un
 * DataSet.
 */
public class GridControl extends GridView {
}
