package borland.jbcl.control;

/**
 * Remplace borland.jbcl.control.BevelPanel (ancien JBCL de Borland) : son successeur
 * com.borland.jbcl.control.BevelPanel.
 */
public class BevelPanel extends com.borland.jbcl.control.BevelPanel {
}
