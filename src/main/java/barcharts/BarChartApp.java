package barcharts;

import java.util.List;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

import weka.core.Instances;
import weka.core.converters.ConverterUtils.DataSource;

/**
 * Starts the bar chart window. Arguments: a data file (ARFF or CSV), then one or more attribute
 * indexes, each plotted as its own series.
 */
public class BarChartApp extends Application {
    public void start(Stage stage) throws Exception {
        List<String> args = getParameters().getRaw();
        Instances data = DataSource.read(args.get(0));
        FXMLLoader loader = new FXMLLoader(BarChartApp.class.getResource("BarChart.fxml"));
        Parent root = loader.load();
        BarChartController controller = loader.getController();
        for (String index : args.subList(1, args.size())) {
            controller.plot(data, Integer.parseInt(index));
        }
        stage.setTitle(data.relationName());
        stage.setScene(new Scene(root));
        stage.show();
    }

    public static void main(String[] args) {
        launch(args);
    }
}
