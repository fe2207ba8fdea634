/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package boxplot;

public class BoxPlotController {
}
