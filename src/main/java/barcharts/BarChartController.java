package barcharts;

import java.net.URL;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javafx.fxml.FXML;
import javafx.fxml.Initializable;
import javafx.scene.chart.XYChart;

import weka.core.Instances;
import weka.core.Utils;

/**
 * Backs an FXML bar chart that shows either per-label counts of a nominal attribute or counts per
 * quartile range of a numeric one.
 */
public class BarChartController implements Initializable {
    @FXML
    private javafx.scene.chart.BarChart<String, Double> barChart;

    /**
     * Zero bar and category gaps make neighbouring bars touch, as in a histogram.
     */
    public void initialize(URL location, ResourceBundle resources) {
        this.barChart.setBarGap(0.0D);
        this.barChart.setCategoryGap(0.0D);
    }

    /**
     * Each call appends a new series and keeps earlier ones. Date attributes, numeric ones with fewer
     * than two present values and any other types add an empty series. Missing values are not counted.
     */
    public void plot(Instances data, int index) {
        XYChart.Series<String, Double> series = new XYChart.Series();
        series.getData().clear();
        if (data.attribute(index).isNominal() && !data.attribute(index).isDate()) {
            System.out.println("nominal att");
            int[] nominalCounts = data.attributeStats(index).nominalCounts;

            for(int i = 0; i < nominalCounts.length; ++i) {
                // Categories are named by label index ("0", "1", …), not by label text.
                series.getData().add(new XYChart.Data(String.valueOf(i), (double)nominalCounts[i]));
            }
        } else if (data.attribute(index).isNumeric() && !data.attribute(index).isDate()
                && data.attributeStats(index).missingCount < data.numInstances() - 1) {
            System.out.println("numeric att ");
            ArrayList<Double> values = new ArrayList();
            double firstQuartile = 0.0D, thirdQuartile = 0.0D, median = 0.0D;
            int[] quartileCounts = new int[]{0, 0, 0, 0};
            double[] attributeValues = data.attributeToDoubleArray(index);

            for(int i = 0; i < attributeValues.length; ++i) {
                double val = attributeValues[i];
                if (!Utils.isMissingValue(val))
                    values.add(val);
            }

            // Quartiles are the medians of the lower and upper halves of the sorted values
            values.sort(Double::compareTo);
            if (values.size() % 2 == 0) {
                median = (values.get(values.size() / 2 - 1) + values.get(values.size() / 2)) / 2.0D;
            } else {
                median = values.get(values.size() / 2);
            }
            // Each half holds values.size() / 2 values. With 10 values the halves have 5 each, so
            // Q1 is index 2 and Q3 is index 7; with 7 values, Q1 is index 1 and Q3 is index 5. With
            // 8 or 9 values, Q1 averages indices 1 and 2; with 9, the median is index 4 and Q3
            // averages indices 6 and 7.
            if (values.size() / 2 % 2 == 0) {
                firstQuartile = (values.get(values.size() / 4 - 1) + values.get(values.size() / 4)) / 2.0D;
                thirdQuartile = (values.get(values.size() - values.size() / 4 - 1) + values.get(values.size() - values.size() / 4)) / 2.0D;
            } else {
                firstQuartile = values.get(values.size() / 4);
                thirdQuartile = values.get(values.size() - values.size() / 4 - 1);
            }
            // The lambda below needs effectively final copies. The counts live in an array so the
            // lambda can update them.
            double finalFirstQuartile = firstQuartile;
            double finalThirdQuartile = thirdQuartile;
            double finalMedian = median;
            values.forEach((v)->{
                // The comparisons are strict, so a value equal to a boundary counts in the higher
                // bucket. The last bucket takes everything from Q3 up to the maximum.
                if(v < finalFirstQuartile) {
                    quartileCounts[0]++;
                    return;
                } else if(v < finalMedian) {
                    quartileCounts[1]++;
                    return;
                } else if(v < finalThirdQuartile) {
                    quartileCounts[2]++;
                    return;
                } else
                    quartileCounts[3]++;
            });

            series.getData().add(new XYChart.Data("[" + values.get(0) + ", " + firstQuartile + "[", (double)quartileCounts[0]));
            series.getData().add(new XYChart.Data("[" + firstQuartile + ", " + median + "[", (double)quartileCounts[1]));
            series.getData().add(new XYChart.Data("[" + median + ", " + thirdQuartile + "[", (double)quartileCounts[2]));
            series.getData().add(new XYChart.Data("[" + thirdQuartile + ", " + values.get(values.size() - 1) +"[", (double)quartileCounts[3]));
        }

        this.barChart.getData().add(series);
    }
}
