package borland.jbcl.layout;

/**
 * Remplace borland.jbcl.layout.XYLayout (ancien JBCL de Borland) : son successeur
 * com.borland.jbcl.layout.XYLayout.
 */
public class XYLayout extends com.borland.jbcl.layout.XYLayout {
}
