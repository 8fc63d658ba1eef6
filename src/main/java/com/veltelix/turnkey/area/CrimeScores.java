package com.veltelix.turnkey.area;

import android.content.Context;
import android.content.res.AssetManager;

import com.veltelix.turnkey.ViewUtils;
import com.veltelix.turnkeycore.Model.CrimeZipItem;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Used to compute the crime scores based on a given zipcode.
 */
public final class CrimeScores {

    public CrimeZipItem selected;
    private ArrayList<CrimeZipItem> items = new ArrayList<CrimeZipItem>();
    /**
     * Used by getScoreForZip. The one-argument constructor keeps this default.
     */
    public float zipCode = 85000;
    /**
     * The weights run from 9 down to 1. Each becomes a factor of (weight+1)/10, from 1.0 for
     * murder to 0.2 for motor vehicle theft. The nine factors add up to 5.4, the divisor used in
     * computeScores.
     */
    private float weightMurder = 9;
    private float weightViolentCrime = 8;
    private float weightRape = 7;
    private float weightRobbery = 6;
    private float weightAssault = 5;
    private float weightPropertyCrime = 4;
    private float weightBurglary = 3;
    private float weightLarceny = 2;
    private float weightMotorVehicle = 1;


    private Context context;

    /**
     * Instantiates a new CrimeScores object with the give context and zipCode. Then loads
     * all of the items with the given crime data and computes the score for each entry
     *
     * @param context - The Context in which this object is used
     * @param zipCode - The zipcode to instantiate and compute scores for
     */
    public CrimeScores(Context context, int zipCode){
        this.zipCode = zipCode;
        this.context = context;
        loadCrimeData();
        computeScores();
    }

    /**
     * Instantiates a new CrimeScores object with the give context and loads
     * all of the items with the given crime data and computes the score for each entry
     *
     * @param context - The Context in which this object is used
     */
    public CrimeScores(Context context){
        this.context = context;
        loadCrimeData();
        computeScores();
    }

    /**
     * Reads and parses the crimedata and adds the data to a list of CrimeZipItems.
     *
     */
    private void loadCrimeData(){
        AssetManager assetManager = this.context.getAssets();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("crimeformattedforphone.csv");
        } catch (IOException e) {
            e.printStackTrace();
        }
        String line = null;
        BufferedReader reader = null;
        reader = new BufferedReader(new InputStreamReader(inputStream, Charset.forName("UTF-8")));
        // The first line is a header. Each later row needs 16 comma-separated fields in the order
        // read below. StringTokenizer skips empty fields, so a blank field shifts every later
        // column.
        boolean skipFirstLine = true;
        try {
            while ((line = reader.readLine()) != null)  {
                if (skipFirstLine) {
                    skipFirstLine = false;
                } else {
                    StringTokenizer crimeTokens = new StringTokenizer(line, ",");
                    CrimeZipItem item = new CrimeZipItem();
                    //setting city
                    item.setCity(crimeTokens.nextToken());
                    //setting state
                    item.setState(crimeTokens.nextToken());
                    //setting zipcode start
                    item.setZipcodeStart(Integer.parseInt(crimeTokens.nextToken()));
                    //setting zipcode end
                    item.setZipcodeEnd(Integer.parseInt(crimeTokens.nextToken()));
                    //setting year
                    item.setYear(Integer.parseInt(crimeTokens.nextToken()));
                    //setting months
                    item.setMonths(Integer.parseInt(crimeTokens.nextToken()));
                    //setting population
                    item.setPopulation(Integer.parseInt(crimeTokens.nextToken()));
                    //setting violent crime
                    item.setViolentCrime(Integer.parseInt(crimeTokens.nextToken()));
                    //setting murder
                    item.setMurder(Integer.parseInt(crimeTokens.nextToken()));
                    //setting rape
                    item.setRape(Integer.parseInt(crimeTokens.nextToken()));
                    //setting robbery
                    item.setRobbery(Integer.parseInt(crimeTokens.nextToken()));
                    //setting aggravated assault
                    item.setAggravatedAssault(Integer.parseInt(crimeTokens.nextToken()));
                    //setting property crime
                    item.setPropertyCrime(Integer.parseInt(crimeTokens.nextToken()));
                    //setting burglary
                    item.setBurglary(Integer.parseInt(crimeTokens.nextToken()));
                    //setting larceny
                    item.setLarceny(Integer.parseInt(crimeTokens.nextToken()));
                    //setting motor vehicle
                    item.setMotorVehicle(Integer.parseInt(crimeTokens.nextToken()));
                    //adding crime zip item to array list
                    items.add(item);
                }
            }

        } catch (IOException e) {
            // Only IOException is caught here. A short row or a non-numeric field throws out of
            // the constructor.
            e.printStackTrace();
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Calculates the score for each item in the list of scores based on the distance of the given
     * from the the worst and best zips codes and the weights of each different type of crime
     * respectively
     */
    private void computeScores(){

        // The last two rows are reference rows: the last is the best case and the one before it
        // the worst. They are read from the end and left out of the scoring loop, so the data
        // needs at least two rows.
        CrimeZipItem bestCase = items.get(items.size()-1);
        CrimeZipItem worstCase = items.get(items.size()-2);
        float[] scores = new float[9];

        // Each of the nine crime types follows the same steps with its own weight and score slot.
        for (int i = 0; i < items.size() - 2; i++){
            float populationOf5KNeigh = items.get(i).getPopulation();
            float m = items.get(i).getMurder() / items.get(i).getPopulation();
            float minValue = bestCase.getMurder()/bestCase.getPopulation();
            float maxValue = worstCase.getMurder()/worstCase.getPopulation();

            // Widening the range with the item's own rate keeps that rate within min and max, so
            // the ratio below stays in (0, 1].
            minValue = Math.min(m,  minValue);
            maxValue = Math.max(m, maxValue);

            // A zero rate skips the scaling and scores 0.
            if (m != 0){
                // Adds 2 per head of population to both the rate and max, e.g. 0.0004 for a
                // population of 5000. This keeps the numerator above zero when the rate equals
                // min, and the denominator above zero when max equals min.
                float populationAdjustTime = 2 / populationOf5KNeigh;
                // Example with rate 0.002, min 0.001, max 0.003 and population 5000:
                // (0.0024-0.001)/(0.0034-0.001) = 0.0014/0.0024 ≈ 0.583, times a factor of 1.0 for
                // murder.
                m = ((((m + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightMurder+1)/10));
            }
            scores[0] = m;

            float vc = items.get(i).getViolentCrime() / items.get(i).getPopulation();
            minValue = bestCase.getViolentCrime()/bestCase.getPopulation();
            maxValue = worstCase.getViolentCrime()/worstCase.getPopulation();

            minValue = Math.min(vc,  minValue);
            maxValue = Math.max(vc,  maxValue);

            if (vc != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                vc = ((((vc + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightViolentCrime+1)/10));
            }
            scores[1] = vc;

            float r = items.get(i).getRape() / items.get(i).getPopulation();
            minValue = bestCase.getRape()/bestCase.getPopulation();
            maxValue = worstCase.getRape()/worstCase.getPopulation();

            minValue = Math.min(r,  minValue);
            maxValue = Math.max(r,  maxValue);

            if (r != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                r = ((((r + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightRape+1)/10));
            }
            scores[2] = r;

            float r1 = items.get(i).getRobbery() / items.get(i).getPopulation();
            minValue = bestCase.getRobbery()/bestCase.getPopulation();
            maxValue = worstCase.getRobbery()/worstCase.getPopulation();

            minValue = Math.min(r1,  minValue);
            maxValue = Math.max(r1,  maxValue);

            if (r1 != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                r1 = ((((r1 + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightRobbery+1)/10));
            }
            scores[3] = r1;

            float aa = items.get(i).getAggravatedAssault() / items.get(i).getPopulation();
            minValue = bestCase.getAggravatedAssault()/bestCase.getPopulation();
            maxValue = worstCase.getAggravatedAssault()/worstCase.getPopulation();

            minValue = Math.min(aa,  minValue);
            maxValue = Math.max(aa, maxValue);

            if (aa != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                aa = ((((aa + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightAssault+1)/10));
            }
            scores[4] = aa;

            float pc = items.get(i).getPropertyCrime() / items.get(i).getPopulation();
            minValue = bestCase.getPropertyCrime()/bestCase.getPopulation();
            maxValue = worstCase.getPropertyCrime()/worstCase.getPopulation();

            minValue = Math.min(pc,  minValue);
            maxValue = Math.max(pc, maxValue);

            if (pc != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                pc = ((((pc + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightPropertyCrime+1)/10));
            }
            scores[5] = pc;

            float b = items.get(i).getBurglary() / items.get(i).getPopulation();
            minValue = bestCase.getBurglary()/bestCase.getPopulation();
            maxValue = worstCase.getBurglary()/worstCase.getPopulation();

            minValue = Math.min(b,  minValue);
            maxValue = Math.max(b,  maxValue);

            if (b != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                b = ((((b + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightBurglary+1)/10));
            }
            scores[6] = b;

            float l = items.get(i).getLarceny() / items.get(i).getPopulation();
            minValue = bestCase.getLarceny()/bestCase.getPopulation();
            maxValue = worstCase.getLarceny()/worstCase.getPopulation();

            minValue = Math.min(l,  minValue);
            maxValue = Math.max(l,  maxValue);

            if (l != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                l = ((((l + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightLarceny+1)/10));
            }
            scores[7] = l;

            float mv = items.get(i).getMotorVehicle() / items.get(i).getPopulation();
            minValue = bestCase.getMotorVehicle()/bestCase.getPopulation();
            maxValue = worstCase.getMotorVehicle()/worstCase.getPopulation();

            minValue = Math.min(mv,  minValue);
            maxValue = Math.max(mv,  maxValue);

            if (mv != 0){
                float populationAdjustTime = 2 / populationOf5KNeigh;
                mv = ((((mv + populationAdjustTime) - minValue) / ((maxValue + populationAdjustTime) - minValue)) * ((weightMotorVehicle+1)/10));
            }
            scores[8] = mv;

            float sumScores = ViewUtils.sum(scores);
            // Each term is at most its factor, so the sum is at most 5.4, and dividing by 5.4
            // keeps the score in [0, 1].
            items.get(i).setCrimeScore(sumScores/5.4f);
        }
    }

    /**
     * Checks if the instantiated zipcode is one of the items in the list of zipcodes and grabs the
     * score
     *
     * @return The score of the given zipcode (the score of an empty item if it is not found)
     */
    public float getScoreForZip(){
        // With no match, the score of a new CrimeZipItem is returned and selected keeps its
        // earlier value.
        CrimeZipItem temp = new CrimeZipItem();
        // The first item whose inclusive range contains zipCode wins. The two reference rows are
        // searched as well.
        for (CrimeZipItem i: items){
            if (zipCode >= i.getZipcodeStart() && zipCode <= i.getZipcodeEnd()){
                temp = i;
                selected = temp;
                break;
            }
        }
        return temp.getCrimeScore();
    }



}
