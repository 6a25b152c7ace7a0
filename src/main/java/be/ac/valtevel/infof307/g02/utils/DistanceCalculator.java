package be.ac.valtevel.infof307.g02.utils;

import be.ac.valtevel.infof307.g02.models.Position;

import com.graphhopper.directions.api.client.ApiException;
import com.graphhopper.directions.api.client.api.MatrixApi;
import com.graphhopper.directions.api.client.model.MatrixResponse;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DistanceCalculator {

    private static final String API_KEY = "YOUR_GRAPHHOPPER_API_KEY";
    private static final String VEHICLE = "car";
    private static final int EARTH_RADIUS = 6371; // Approx Earth radius in KM
    private static final int KM_FACTOR = 1000;

    /**
     * Get the distance by car between two given positions.
     * Falls back to the linear distance if the API call fails.
     *
     * @param position1 start Position
     * @param position2 finish Position
     * @return the distance between the two points.
     */
    public static double getRealDistance(Position position1, Position position2) {
        MatrixApi api = new MatrixApi();
        List<String> allPoints = convertPositionsToStringList(position1, position2);
        List<String> requiredFields = Arrays.asList("distances");
        double distance;
        try{
            MatrixResponse response = api.matrixGet(API_KEY, allPoints, null, null, requiredFields, VEHICLE);
            distance = getRouteDistanceInKm(response.getDistances());
        }catch (ApiException  ignored){
            distance = getLinearDistance(position1, position2);
        }
        return distance;
    }

    /**
     * Get the distance from a list of distance.
     *
     * @param distances list of distance that contains only 1 distance (only 2 position given no filter).
     * @return the route distance.
     */
    private static double getRouteDistanceInKm(List<List<BigDecimal>> distances) {
        BigDecimal routeDistance = distances.get(0).get(1);
        return routeDistance.doubleValue() / KM_FACTOR;
    }

    /**
     * Convert the given positions into String to feed the api.
     *
     * @param position1 start Position
     * @param position2 finish Position
     * @return the converted positions in string List
     */
    private static List<String> convertPositionsToStringList(Position position1, Position position2) {
        String latitude1 = String.valueOf(position1.getLatitude());
        String latitude2 = String.valueOf(position2.getLatitude());
        String longitude1 = String.valueOf(position1.getLongitude());
        String longitude2 = String.valueOf(position2.getLongitude());

        List<String> allPoints = new ArrayList<>();
        allPoints.add(latitude1 + "," + longitude1);
        allPoints.add(latitude2 + "," + longitude2);

        return allPoints;
    }

    /**
     * Return the linear distance between two points in Km.
     * Implementation of the Haversine Formula, use the latitude and longitude of the posotions.
     *
     * @param position1 start Position
     * @param position2 finish Position
     * @return the linear distance between the two point in Km.
     */
    public static double getLinearDistance(Position position1, Position position2) {
        double lat1 = position1.getLatitude();
        double lat2 = position2.getLatitude();
        double lon1 = position1.getLongitude();
        double lon2 = position2.getLongitude();
        double latDistance = Math.toRadians(lat2 - lat1);
        double lonDistance = Math.toRadians(lon2 - lon1);
        double a = Math.sin(latDistance / 2) * Math.sin(latDistance / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(lonDistance / 2) * Math.sin(lonDistance / 2);
        double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));

        return EARTH_RADIUS * c; // distance in KM
    }
}
