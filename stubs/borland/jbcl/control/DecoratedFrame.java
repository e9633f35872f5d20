package borland.jbcl.control;

/**
 * Remplace borland.jbcl.control.DecoratedFrame (ancien JBCL de Borland) : son successeur
 * com.borland.jbcl.control.DecoratedFrame.
 */
public class DecoratedFrame extends com.borland.jbcl.control.DecoratedFrame {
}
