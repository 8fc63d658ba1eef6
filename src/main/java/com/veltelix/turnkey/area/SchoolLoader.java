package com.veltelix.turnkey.area;

import android.content.Context;
import android.content.res.AssetManager;

import com.crashlytics.android.Crashlytics;
import com.veltelix.turnkeycore.Model.School;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Used to load, parse, and retrieve all of the schools from the school data file.
 * The schools can be filtered down to a square around a center position.
 */
public final class SchoolLoader {
    private Context context;
    public ArrayList<School> schools = new ArrayList<School>();
    private double minLatitude;
    private double maxLatitude;
    private double minLongitude;
    private double maxLongitude;
    private double centerLatitude;
    private double centerLongitude;
    /**
     * NaN when no filtered school has a numeric final score.
     */
    public double averageScore;


    /**
     * Parameterized constructor. Instantiate the context for the Activity it is called from
     * and the center latitude and longitudes from the given values, and then computes the
     * min and max latitudes and longitudes. Then filters out the schools based on that filter
     * and computes the average score based of those.
     */
    public SchoolLoader(Context context, double centerLatitude, double centerLongitude){
        this.context = context;
        this.centerLatitude = centerLatitude;
        this.centerLongitude = centerLongitude;

        // Side of the search square, in miles.
        double squareSize = 2;

        // 2 / sqrt(2) / 2 / 69 ≈ 0.01025 degrees, about 0.71 miles of latitude.
        double latigateLat = squareSize / Math.sqrt(2);
        latigateLat /= 2;
        //1 degree = 69 miles of latitude
        latigateLat /= 69d;

        double lat = this.centerLatitude;
        double lon = this.centerLongitude;
        minLatitude = lat;
        maxLatitude = lat;
        maxLatitude += latigateLat;
        minLatitude -= latigateLat;

        // The same degree offset is used for longitude, so the box is square in degrees rather
        // than in miles.
        maxLongitude = lon + latigateLat;
        minLongitude = lon - latigateLat;

        // Fills schools with only the schools inside the box. loadSchools is not called here.
        filterSchools();
        computeAverageScore();


    }

    /**
     * Replaces schools with every row in the file, ignoring the box. Rows with unparseable
     * coordinates are skipped. A row missing the final score column throws out of this method,
     * since only IOException is caught.
     */
    public ArrayList<School> loadSchools(){
        AssetManager assetManager = this.context.getAssets();
        InputStream inputStream = null;
        this.schools.clear();
        try {
            inputStream = assetManager.open("finalizedschools.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String line = null;
        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        boolean skipFirstLine = true;
        try {
            while ((line = reader.readLine()) != null)  {
                // The first line is a header. Columns are tab-separated: name, unused, math count,
                // unused, math pass, reading pass, reading count, address, latitude, longitude,
                // final score.
                if (skipFirstLine) {
                    skipFirstLine = false;
                } else {
                    StringTokenizer schoolTokens = new StringTokenizer(line, "\t");
                    School school = new School();
                    //setting name
                    school.setName(schoolTokens.nextToken());
                    //skipping an unused column
                    schoolTokens.nextToken();
                    //setting number taking the math assessment
                    school.setNumberTakingMath(schoolTokens.nextToken());
                    //skipping an unused column
                    schoolTokens.nextToken();
                    //setting percet pass rate for math
                    school.setPercentPassMath(schoolTokens.nextToken());
                    //setting percent pass rate for reading
                    school.setPercentPassReading(schoolTokens.nextToken());
                    //setting number of people taking reading
                    school.setNumberTakeReading(schoolTokens.nextToken());
                    //setting the address
                    school.setAddress(schoolTokens.nextToken());
                    //setting the latitude
                    //setting the longitude
                    try{
                        school.setLatitude(Double.valueOf(schoolTokens.nextToken()));
                        school.setLongitude(Double.valueOf(schoolTokens.nextToken()));
                    }catch(Exception e){
                        Crashlytics.log(e.getMessage());
                        continue;
                    }
                    //setting the final score
                    school.setFinalScore(schoolTokens.nextToken());

                    schools.add(school);
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            closeReader(reader);
        }



        return schools;
    }

    /**
     * Filters out all of the schools based on the "filter" values.
     */
    private void filterSchools(){
        AssetManager assetManager = this.context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("finalizedschools.txt");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String line = null;
        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        boolean skipFirstLine = true;
        try {
            while ((line = reader.readLine()) != null)  {
                if (skipFirstLine) {
                    skipFirstLine = false;
                } else {
                    skipFirstLine = false;
                    StringTokenizer schoolTokens = new StringTokenizer(line, "\t");
                    School school = new School();
                    //setting name
                    school.setName(schoolTokens.nextToken());
                    //skipping an unused column
                    schoolTokens.nextToken();
                    //setting number taking the math assessment
                    school.setNumberTakingMath(schoolTokens.nextToken());
                    //skipping an unused column
                    schoolTokens.nextToken();
                    //setting percet pass rate for math
                    school.setPercentPassMath(schoolTokens.nextToken());
                    //setting percent pass rate for reading
                    school.setPercentPassReading(schoolTokens.nextToken());
                    //setting number of people taking reading
                    school.setNumberTakeReading(schoolTokens.nextToken());
                    //setting the address
                    school.setAddress(schoolTokens.nextToken());
                    //setting the latitude
                    //setting the longitude
                    try{
                        school.setLatitude(Double.valueOf(schoolTokens.nextToken()));
                        school.setLongitude(Double.valueOf(schoolTokens.nextToken()));
                    }catch(Exception e){
                        Crashlytics.log(e.getMessage());
                        continue;
                    }
                    //setting the final score

                    school.setFinalScore(schoolTokens.nextToken());
                    // Strict comparisons exclude schools lying exactly on an edge of the box.
                    if (school.getLatitude() < maxLatitude && school.getLatitude() > minLatitude &&
                            school.getLongitude() > minLongitude && school.getLongitude() < maxLongitude) {
                        // Appends without clearing, so each call adds to what is already in
                        // schools.
                        schools.add(school);
                    }
                }

            }
        } catch (Exception e){
            // A row missing a column ends the whole read here, keeping the schools added so far.
            e.printStackTrace();
        } finally {
            closeReader(reader);
        }


    }

    private void computeAverageScore(){
        double total = 0;
        double num = 0;
        for (School i : schools){
            try {
                // The "%" is stripped, so "85%" parses as 85. Unparseable scores are skipped and
                // not counted.
                double finalVal = Double.valueOf(i.getFinalScore().replace("%", ""));


                total += finalVal;
                num++;
            }catch(Exception e){
                Crashlytics.log(e.getMessage());
            }

        }

        // 0/0 gives NaN when nothing was counted.
        averageScore = total / num;
    }

    private static void closeReader(BufferedReader reader) {
        try {
            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }







}
