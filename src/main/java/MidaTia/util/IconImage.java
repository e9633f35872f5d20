package MidaTia.util;

/**
 * Class with no members.
 */
public class IconImage {
}
