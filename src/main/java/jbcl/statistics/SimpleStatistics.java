package jbcl.statistics;

/**
 * A set of math methods for simple calculations of mean, dispersion, etc.
 */
public class SimpleStatistics{

    /**
     * @return Arithmetic mean of the set of values.
     * @param x[] An array containing the values.
     */
    public static double average(double[] x){
        double sum = 0.0;
        for (int i = 0; i < x.length; i++){
            sum += x[i];
        }
        // An empty array gives 0.0/0.0, which is NaN.
        return sum/x.length;
    }

    /**
     * @return A minimum value in the set.
     * @param x[] An array containing the data.
     */
    public static double min(double[] x){
        // x[0] is read first, so an empty array throws ArrayIndexOutOfBoundsException. The same
        // holds for max.
        double min = x[0];
        for (int i = 1; i < x.length; i++){
            if (x[i] < min) min = x[i];
        }
        return min;
    }

    /**
     * @return A maximum value in the set.
     * @param x[] An array containing the data.
     */
    public static double max(double[] x){
        double max = x[0];
        for (int i = 1; i < x.length; i++){
            if (x[i] > max) max = x[i];
        }
        return max;
    }

    /**
     * @return Arithmetic mean of the set of values.
     */
    public static int average(int[] x){
        int sum = 0;
        for (int i = 0; i < x.length; i++){
            sum += x[i];
        }
        // Integer division truncates toward zero: {1, 2} gives 1 and {-1, -2} gives -1. An empty
        // array throws ArithmeticException.
        return sum/x.length;
    }
    
    /**
     * @return Variance of the data set.
     */
    public static double variance(double[] x){
        double sum_1 = 0.0;
        double sum_2 = 0.0;
        for(int i=0; i<x.length; i++){
            sum_1 += x[i];
            sum_2 += x[i]*x[i];
        }
        sum_1 /= x.length;
        // This is the population variance (divided by n, not n - 1), computed as the mean of
        // squares minus the squared mean. For {1, 3} it gives 5 - 4 = 1.
        return (sum_2/x.length - sum_1*sum_1);
    }

}
