package jbcl.statistics;

import jbcl.calc.functions.MultidimensionalFunction;

/**
 * An abstract class for a multidimensional histogram.
 * Its fields contain useful data about histogram and defines the most simple generic methods.
 */

public abstract class MultidimensionalKDE implements MultidimensionalFunction{

    /**
     * value of minimum limit
     */
    protected double[] m_min;
    /**
     * value of maximum limit
     */
    protected double[] m_max;
    /**
     * number of bins
     */
    protected int[] m_nbins;
    /**
     * number of entries
     */
    protected int m_entries;
    /**
     * number of overflows
     */
    protected double m_overflow;
    /**
     * number of underflows
     */
    protected double m_underflow;

    protected int n_dim;
    /**
     * bin width
     */
    protected double[] bin_width;

    /**
     * @param nbins number of bins
     * @param min array of minimum values
     * @param max array of maximum values
     */
    public MultidimensionalKDE(int[] nbins, double[] min, double[] max, double h, MultidimensionalFunction kernel_func){
        this.kernel_func = kernel_func;
        this.h = h;

        // The dimension count comes from nbins alone. min and max must hold at least n_dim
        // entries, or the loop throws ArrayIndexOutOfBoundsException.
        n_dim = nbins.length;
        m_nbins = new int[n_dim];
        m_min = new double[n_dim];
        m_max = new double[n_dim];
        bin_width = new double[n_dim];
        for (int i = 0; i < n_dim; i++) {
            // Values are copied element by element, so later changes to the caller's arrays do not
            // reach this estimator.
            m_nbins[i] = nbins[i];
            m_min[i] = min[i];
            m_max[i] = max[i];

            m_underflow = 0.0;
            m_overflow = 0.0;

            // Example: min -5, max 5 and 100 bins give a width of 0.1 in that dimension.
            bin_width[i] = (m_max[i] - m_min[i])/m_nbins[i];
        }
    }

    public MultidimensionalKDE(int[] nbins, double[] min, double bin_width, double h, MultidimensionalFunction kernel_func){
        this.kernel_func = kernel_func;
        this.h = h;

        n_dim = nbins.length;
        m_nbins = new int[n_dim];
        m_min = new double[n_dim];
        m_max = new double[n_dim];
        this.bin_width = new double[n_dim];
        for (int i = 0; i < n_dim; i++) {
            m_nbins[i] = nbins[i];
            m_min[i] = min[i];
            // The upper limit is derived from the shared width. For example, min 0 with 4 bins of
            // width 0.25 gives max 1.0. Every dimension gets the same width.
            m_max[i] = min[i] + nbins[i]*bin_width;

            m_underflow = 0.0;
            m_overflow = 0.0;

            this.bin_width[i] = bin_width;
        }
    }

    public abstract double evaluate(double[] x_v);

    /**
     * insert one datum into this histogram
     */
    public abstract void insert(double[] x_v);

    /**
     * insert a set of values
     */
    public void insert(double[][] x_d){
        for (int i = 0; i < x_d.length; i++) {
            insert (x_d[i]);
        }
    }

    /**
     * write histogram into a file
     */
    public abstract void write(String fileName);

    /**
     * print histogram to stdout
     */
    public abstract void show();

    /**
     * get number of entries
     */
    public int entries(){
        return m_entries;
    }

    /**
     * get number of bins
     */
    public int numberOfBins(int dim){
        return m_nbins[dim];
    }

    /**
     * get minimum limit
     */
    public double min(int dim){
        return m_min[dim];
    }

    /**
     * get maximum limit
     */
    public double max(int dim){
        return m_max[dim];
    }

    /**
     * get number of overflows
     */
    public double overflow(){
        return m_overflow;
    }

    /**
     * get number of underflows
     */
    public double underflow(){
        return m_underflow;
    }

    /**
     * divide all counts by total counts
     */
    public abstract void normalize();

    /**
     * Field initializers run before the constructor body, so the h passed to either constructor
     * always replaces this 1.0.
     */
    protected double h = 1.0;

    protected MultidimensionalFunction kernel_func;

    /**
     * The cast truncates toward zero, so a point less than one width below m_min gives bin 0. With
     * min 0 and width 0.1, x = -0.05 gives 0. x equal to m_max gives m_nbins[dim].
     */
    protected int findBin(double x, int dim){
        return (int) ((x - m_min[dim])/bin_width[dim]);
    }

}
