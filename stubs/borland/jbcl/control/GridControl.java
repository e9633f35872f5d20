package borland.jbcl.control;

/**
 * Remplace borland.jbcl.control.GridControl (ancien JBCL de Borland) : son successeur
 * com.borland.jbcl.control.GridControl.
 */
public class GridControl extends com.borland.jbcl.control.GridControl {
}
