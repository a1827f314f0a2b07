package jbcl.statistics;

import java.util.Random;

/**
 * This class is used for generating pseudo-random observations from 
 * different probability distribution.
 * 
 * Library contains two type of random generators: normal distribution and uniform.
 */

public class RandGenerator{

    /**
     * Reseeding the shared generator makes all later draws from every method repeatable.
     */
    public static void seed(long seed){
        rand.setSeed(seed);
    }
    
    /**
     * Returns a single observation from a normal distribution.
     */
    public static double randNormal(){
        return rand.nextGaussian();
    }
    
    /**
     * Generates values from a normal distribution.
     * @param random_values An array which will contain observation values.
     */
    public static void randNormal(double[] random_values){
        for (int i = 0; i < random_values.length; i++){
            random_values[i] = rand.nextGaussian();
        }
    }
    
    /**
     * Returns a single observation from a uniform distribution.
     */
    public static double randUniform(){
        return rand.nextDouble();
    }
    
    /**
     * Returns a single observation from a uniform distribution
     * in a given range.
     */
    public static double randUniform(double min, double max){
         // The result lies in [min, max), because nextDouble never returns 1.0. With min 1.5 and
         // max 2.1, a draw of 0.5 maps to 1.8.
         return rand.nextDouble()*(max-min) + min;
    }
    
    /**
     * Returns a single observation from a uniform distribution
     * in a given range.
     */
    public static int randUniform(int min, int max){
         // The upper bound is excluded, so min 1 and max 4 give 1, 2 or 3. max must exceed min, or
         // nextInt throws IllegalArgumentException.
         return rand.nextInt(max-min) + min;
    }
    
    /**
     * Generates a set of values from a uniform distribution.
     * @param random_values An array which will contain observation values.
     */
    public static void randUniform(double[] random_values){
        for (int i = 0; i < random_values.length; i++){
            random_values[i] = rand.nextDouble();
        }
    }

    /**
     * Generate a random set of observattions by drawing with replacement from an existing set of observations.
     * It's something similar to bootstrapping.
     * @param original_data Array containing original observations.
     * @param resampled_data Generated array of synthetic observations.
     */
    public static void resample(double[] original_data, double[] resampled_data){
        int data_size = original_data.length;
        // Draws are independent, so an original value may appear several times or not at all.
        for (int i = 0; i < resampled_data.length; i++){
            // An empty original_data makes nextInt(0) throw IllegalArgumentException, unless
            // resampled_data is empty too.
            int n = rand.nextInt(data_size);
            resampled_data[i] = original_data[n];
        }
    }
    
    /**
     * Method for testing purposes
     */
    public static void main(String[] args){
        System.out.println("# Running a test for a RandGenerator:");
        System.out.println("# getting 100 random values:");
        System.out.println("# uniform      normal");
        for (int i = 0; i < 100; i++){
            System.out.println(randUniform()+" "+randNormal());
        }
        
        System.out.println("# Testing resample() method:");
        System.out.println("# Base observations:");

        double[] original_data = {1.54, 2.01, 1.99, 1.84, 1.6, 2.08, 1.76, 1.91};
        System.out.println("# Mean: "+SimpleStatistics.average(original_data));

        for (int i = 0; i < original_data.length; i++) System.out.print(original_data[i]+" ");
        System.out.println("\n# Ten samples:");
        
        double[] resampled_data = new double[original_data.length];
        for (int i = 0; i < 10; i++){
            resample(original_data, resampled_data);
            for (int j = 0; j < resampled_data.length; j++){
                System.out.print(resampled_data[j]+" ");
            }
            System.out.println("");
        }

        // The limits 1.5 to 2.1 enclose the sample minimum 1.54 and maximum 2.08, so every
        // resampled mean falls inside.
        Histogram hist = new Histogram(50,1.5,2.1);
        for (int i = 0; i < 10000; i++){
            resample(original_data, resampled_data);
            double mean = SimpleStatistics.average(resampled_data);
            hist.insert(mean);
        }
        System.out.println("\n# Bootstrap distribution of a mean value for the sample:");
        hist.show();

    }
    
    /**
     * One Random instance is shared by all static methods, so their draws interleave in a single
     * sequence.
     */
    private static Random rand = new Random();

    /**
     * Disabling public local constructor
     */
    private RandGenerator() {} 
}
