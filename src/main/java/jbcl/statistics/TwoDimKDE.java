package jbcl.statistics;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

import jbcl.calc.functions.MultidimensionalFunction;
import jbcl.statistics.kernels.MultiTriangleKernel;
import jbcl.util.Format;

/**
 * Two-dimensional kernel density estimator computed on a regular grid of bins.
 *
 */

public class TwoDimKDE extends MultidimensionalKDE{

    /**
     * Constructor of a class
     * @param nbins number of bins
     * @param min minimum limit
     * @param max maximum limit
     * @param h kernel bandwidth
     * @param func A kernel function used to evaluate values for
     * given bin range.
     */

    public TwoDimKDE(int[] nbins, double[] min, double[] max, double h, MultidimensionalFunction func){
        super(nbins, min, max, h, func);
        // This is checked only when assertions are enabled. m_hist is sized from the first two
        // entries of nbins only.
        assert (n_dim == 2);
        m_hist = new double[m_nbins[0]][m_nbins[1]];
    }

    /**
     * Calculates a function for a given values of X and Y parameters
     * @param x_v A vector containing parameter values.
     * @return A value of the function
     */
    public double evaluate(double[] x_v){
        for (int i = 0; i < n_dim; i++) {
            // Points outside the range return -1.0 instead of a density, which keeps them distinct
            // from an empty bin's 0.0.
            if (x_v[i] < m_min[i]) return -1.0;
            if (x_v[i] > m_max[i]) return -1.0;
        }
        int nx = findBin(x_v[0],0);
        int ny = findBin(x_v[1],1);
        return m_hist[nx][ny];
    }

    /**
     * insert one datum into this histogram
     */
    public void insert(double[] x_v){
        // A point outside the grid in either dimension is counted once as an underflow or
        // overflow. It adds nothing to m_hist or m_entries.
        int nx = findBin(x_v[0],0);
        int ny = findBin(x_v[1],1);
        if (nx < 0){
            m_underflow += 1.0;
            return;
        }
        if (nx >= m_nbins[0]){
            m_overflow += 1.0;
            return;
        }
        if (ny < 0){
            m_underflow += 1.0;
            return;
        }
        if (ny >= m_nbins[1]){
            m_overflow += 1.0;
            return;
        }

        // kernel support spans three bandwidths on each side
        int pm_x = (int)(h/bin_width[0]*3);
        int pm_y = (int)(h/bin_width[1]*3);

        // Example: h 0.5 and width 0.1 give pm 15, so bins nx-15 through nx+15 receive kernel
        // weight.
        int min_bin_x = nx - pm_x;
        int min_bin_y = ny - pm_y;
        int max_bin_x = nx + pm_x;
        int max_bin_y = ny + pm_y;

        // The window is clipped to the grid, so kernel weight beyond the edges is dropped.
        if (min_bin_x < 0) min_bin_x = 0;
        if (min_bin_y < 0) min_bin_y = 0;
        if (max_bin_x >= m_nbins[0]) max_bin_x = m_nbins[0] - 1;
        if (max_bin_y >= m_nbins[1]) max_bin_y = m_nbins[1] - 1;

        for (int i = min_bin_x; i <= max_bin_x; i++) {
            // The kernel argument is the offset from the point to the bin's lower edge, in units
            // of h.
            tmp_vect[0] = (m_min[0] + i*bin_width[0] - x_v[0])/h;
            for (int j = min_bin_y; j <= max_bin_y; j++) {
                tmp_vect[1] = (m_min[1] + j*bin_width[1] - x_v[1])/h;
                m_hist[i][j] += kernel_func.evaluate(tmp_vect);
            }
        }
        m_entries++;
    }

    /**
     * divide all counts by total counts times the bin area.
     */
    public void normalize(){
        double vol = 0.0;
        for (int i = 0; i< m_nbins[0]; ++i){
            for (int j = 0; j < m_nbins[1]; ++j){
                vol += m_hist[i][j];
            }
        }
        // Multiplying the sum by the bin area makes the grid integrate to one. If nothing was
        // inserted, the sum is 0 and every bin becomes NaN.
        vol *= bin_width[1]*bin_width[0];
        
        for (int i = 0; i< m_nbins[0]; ++i){
            for (int j = 0; j < m_nbins[1]; ++j){
                m_hist[i][j] /= vol;
            }
        }
    }

    /**
     * write histogram into a file
     */
    public void write(String fileName) {
        PrintWriter out;
        try {
            out = new PrintWriter(new FileOutputStream(fileName));
            for(int i = 0; i< m_nbins[0]; i++){
                // The coordinates written are bin lower edges, not centres.
                tmp_vect[0] = m_min[0] + i*bin_width[0];
                for (int j = 0; j < m_nbins[1]; j++){
                    tmp_vect[1] = m_min[1] + j*bin_width[1];
                    out.println(Format.format(tmp_vect[0], 3, 4) + " " + Format.format(tmp_vect[1], 3, 4) +
                        " " + Format.format(m_hist[i][j], 4, 5));
                }
            }
            out.close();
         }
         catch (FileNotFoundException e) {
            System.err.println("File not found: "+fileName);
            throw new UncheckedIOException(e);
         }
    }

    /**
     * print histogram to stdout
     */
    public void show(){
        for(int i = 0; i< m_nbins[0]; i++){
            tmp_vect[0] = m_min[0] + i*bin_width[0];
            for (int j = 0; j < m_nbins[1]; j++){
                tmp_vect[1] = m_min[1] + j*bin_width[1];
                System.out.println(Format.format(tmp_vect[0], 3, 4) + " " + Format.format(tmp_vect[1], 3, 4) +
                    " " + Format.format(m_hist[i][j], 4, 5));
            }
        }
    }

    /**
     * This scratch vector is shared by all instances. insert, write and show each overwrite it, so
     * they must not run concurrently.
     */
    private static double[] tmp_vect = new double[2];
    /**
     * contents of histogram
     */
    protected double[][] m_hist;

    /**
     * M'n method used for testing purposes.
     */
    public static void main(String[] args){

        int[] num_of_bins = new int[2];
        double[] min = new double[2];
        double[] max = new double[2];
        double[] tmp = new double[2];
        min[1] = min[0] = -5.0;
        max[1] = max[0] = 5.0;
        num_of_bins[1] = num_of_bins[0] = 100;

        // Bins are 0.1 wide, so bandwidth 0.5 spreads each point over 15 bins on each side.
        TwoDimKDE test_kde = new TwoDimKDE(num_of_bins, min, max,0.5, new MultiTriangleKernel());

        for (int i = 0; i < 10000; i++) {
            tmp[0] = RandGenerator.randNormal();
            tmp[1] = RandGenerator.randNormal();
            test_kde.insert(tmp);
        }
        test_kde.write("test_result.dat");

    }
}
