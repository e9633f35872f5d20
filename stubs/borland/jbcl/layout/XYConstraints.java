package borland.jbcl.layout;

/**
 * Remplace borland.jbcl.layout.XYConstraints (ancien JBCL de Borland) : son successeur
 * com.borland.jbcl.layout.XYConstraints.
 */
public class XYConstraints extends com.borland.jbcl.layout.XYConstraints {
  public XYConstraints(int x, int y, int width, int height) {
    super(x, y, width, height);
  }
}
