/*
 * An empty utility class that declares no fields or methods.
 */
package component.utilities.misc;

@SuppressWarnings("MagicNumber")
public final class DurationUtil {

}
