/*
 * Measures how the spread of block means changes with block size in a data series. The public
 * calculate takes the mean of the whole series, then calls the private overload once per block
 * size and stores each result. main reads one column from a file, runs calculate and prints the
 * scaled results.
 */
package jbcl.statistics;

import jbcl.datatypes.Multicolumn;

/**
 * Does analysis of time series using the blocking method.
 */

public class VarianceOfBlocks{

    /**
     * Index 0 of block_variance is never written; block sizes run from 1 to its length minus one.
     */
    public static void calculate(double[] data_points, double[] block_variance){
        int max_block_size = block_variance.length;
        int n_data = data_points.length;
        double average = 0.0;

        // first calculate average
        for (int i = 0; i < n_data; i++) average += data_points[i];
        // An empty series gives a NaN average.
        average /= n_data;

        // calculating variances

        for (int block_size = 1; block_size < max_block_size; block_size++){
            block_variance[block_size] = calculate(data_points, block_size, average);
        }

    }

    private static double calculate(double[] data_points, int block_size, double average){
        int n_data_points = data_points.length;
        // Integer division floors, so points after the last full block are ignored. For
        // example, 10 points with block size 3 give 3 blocks and the tenth point is skipped.
        double n_blocks = n_data_points/block_size;
        double block_average;
        double var = 0.0;
        int k = 0;
        for (int i = 0; i < n_blocks; i++) {
            block_average = 0.0;
            for (int j = 0; j < block_size; j++){
                block_average += data_points[k];
                k++;
            }
            block_average /= block_size;
            // Each block mean is compared with the mean of the whole series, not with the mean of
            // the blocks used.
            var += (block_average - average)*(block_average - average);
        }
        // If block_size is larger than the data length, n_blocks is zero and the result is NaN.
        var /= n_blocks;
        return var;
    }


    public static void main(String[] args){
        if (args.length >= 1){
            Multicolumn mc_in = new Multicolumn(1,900000);
            try{
                mc_in.read(args[0]);
            }
            catch (Exception e){
                System.err.println(e);
                System.exit(1);
            }
            int n = mc_in.nRows();
            // Block sizes reach n/100; for 1000 points that means sizes 1 to 10 and an array of
            // length 11.
            double[] var = new double[(int)(n/100.0)+1];
            System.err.println("Number of data points: " + n);
            System.err.println("Number of variance points: " + var.length);
            calculate(mc_in.getColumn(0), var);
            for (int i = 1; i <= (int)(n/100.0); i++) {
                // For uncorrelated data this value stays near 1, because a mean of i independent
                // values has 1/i of their variance.
                System.out.println(i+" "+(var[i]/var[1]*i));
            } 
            if (args.length == 2) {
                System.out.println("Saving PDB file to: "+args[1]);
            }
        }
    }
}
