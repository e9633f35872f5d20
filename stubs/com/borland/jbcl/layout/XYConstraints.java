package com.borland.jbcl.layout;

/**
 * Remplace com.borland.jbcl.layout.XYConstraints (JBCL de Borland) : position et taille d'un
 * composant dans un XYLayout ; une largeur ou hauteur de -1 prend la taille preferee.
 */
public class XYConstraints {
  public int x;
  public int y;
  public int width;
  public int height;

  public XYConstraints(int x, int y, int width, int height) {
    this.x = x;
    this.y = y;
    this.width = width;
    this.height = height;
  }
}
