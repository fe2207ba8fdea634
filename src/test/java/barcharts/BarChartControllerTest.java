/*
 * Tests the bar chart controller by loading the FXML view again before each test, plotting Weka
 * instances through it and reading each series back as "category=count" strings. The JavaFX
 * toolkit is started once for the class so that FXML loading can run. The tests check the zero
 * gaps, counts per nominal label index, four quartile-range bins for numeric values, and that a
 * later plot adds a series beside earlier ones.
 */
package barcharts;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import javafx.application.Platform;
import javafx.fxml.FXMLLoader;
import javafx.scene.chart.BarChart;
import javafx.scene.chart.XYChart;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import weka.core.Attribute;
import weka.core.DenseInstance;
import weka.core.Instances;
import weka.core.converters.ConverterUtils.DataSource;

public class BarChartControllerTest {
    private BarChart<String, Number> chart;
    private BarChartController controller;
    private Instances data;

    @BeforeClass
    public static void startToolkit() {
        // Platform.startup may only be called once per JVM, which is why it sits in a class-level
        // setup.
        Platform.startup(() -> { });
    }

    @Before
    public void load() throws Exception {
        FXMLLoader loader = new FXMLLoader(BarChartApp.class.getResource("BarChart.fxml"));
        // The FXML root is assigned straight to the chart field, so the view's root element must
        // be the BarChart itself.
        chart = loader.load();
        controller = loader.getController();
        data = DataSource.read("data/sample.arff");
    }

    /** Each series as "category=count" pairs. */
    private List<String> bars(int series) {
        List<String> bars = new ArrayList<>();
        for (XYChart.Data<String, Number> bar : chart.getData().get(series).getData()) {
            // Counts come back as doubles, hence strings such as "0=4.0".
            bars.add(bar.getXValue() + "=" + bar.getYValue());
        }
        return bars;
    }

    @Test
    public void initializeClosesGaps() {
        assertEquals(0.0, chart.getBarGap(), 0.0);
        assertEquals(0.0, chart.getCategoryGap(), 0.0);
    }

    @Test
    public void nominalCountsPerLabelIndex() {
        controller.plot(data, 0);
        assertEquals(List.of("0=4.0", "1=3.0", "2=2.0"), bars(0));
    }

    @Test
    public void numericCountsPerQuartileRange() {
        controller.plot(data, 1);
        assertEquals(List.of("[1.0, 2.5[=2.0", "[2.5, 5.0[=2.0", "[5.0, 7.5[=3.0", "[7.5, 9.0[=2.0"), bars(0));
    }

    @Test
    public void quartilesAreMediansOfTheHalvesOfThePresentValues() {
        // For the first sample, NaN is dropped, leaving seven values with median 5. The halves
        // 0.5, 3, 4 and 8, 12.5, 20 have medians 3 and 12.5, so the bins hold 1, 2, 2 and 2
        // values. The last bin also counts the maximum 20.
        double[][] samples = {{0.5, 3, Double.NaN, 4, 5, 8, 12.5, 20}, {1, 2, 3, 4, 5, 6, 7, 8}, {1, 2, 3, 4, 5, 6, 7, 8, 9, 10},
                {5, Double.NaN}};
        for (double[] sample : samples) {
            Instances values = new Instances("values", new ArrayList<>(List.of(new Attribute("x"))), 0);
            for (double value : sample) {
                values.add(new DenseInstance(1.0, new double[]{value}));
            }
            controller.plot(values, 0);
        }
        assertEquals(List.of("[0.5, 3.0[=1.0", "[3.0, 5.0[=2.0", "[5.0, 12.5[=2.0", "[12.5, 20.0[=2.0"), bars(0));
        assertEquals(List.of("[1.0, 2.5[=2.0", "[2.5, 4.5[=2.0", "[4.5, 6.5[=2.0", "[6.5, 8.0[=2.0"), bars(1));
        assertEquals(List.of("[1.0, 3.0[=2.0", "[3.0, 5.5[=3.0", "[5.5, 8.0[=2.0", "[8.0, 10.0[=3.0"), bars(2));
        // A sample with a single present value, 5, yields an empty series.
        assertEquals(List.of(), bars(3));
    }

    @Test
    public void stringIsEmptySeriesBesideEarlierOnes() {
        controller.plot(data, 0);
        controller.plot(data, 2);
        assertEquals(2, chart.getData().size());
        assertEquals(3, bars(0).size());
        assertEquals(List.of(), bars(1));
    }
}
