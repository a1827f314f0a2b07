package jbcl.statistics;

/**
 * Weighted histogram slass.
 */

public class WeightedHistogram extends Histogram{

    public WeightedHistogram(int nbins, double min, double max){
        super(nbins, min, max);
    }

    /**
     * Contructor for a class.
     * @param values values to be binned.
     * @param nbins a number of bins.
     */
    public WeightedHistogram(double[] values, int nbins){
        super(values, nbins);
    }

    /**
     * weights must be at least as long as values, and values must hold at least one element.
     */
    public WeightedHistogram (double[] values, double[] weights, int nbins){
        int n_values = values.length;
        // The limits are taken from the data itself, so every value here lies within [m_min,
        // m_max].
        m_min = m_max = values[0];
        m_entries = 0;
        for (int i = 1; i < n_values; i++){
            if (m_min > values[i]) m_min = values[i];
            if (m_max < values[i]) m_max = values[i];
        }

        m_nbins = nbins;
        m_hist = new double[m_nbins];
        m_underflow = 0.0;
        m_overflow = 0.0;
        // Example: values spanning 0 to 10 with 5 bins give a width of 2.
        bin_width = (m_max - m_min)/m_nbins;
        for (int i = 0; i < n_values; i++) insert (values[i], weights[i]);
    }

    public void insert(double x, double weight){
        if (x < m_min){
            // An out-of-range point counts as one underflow or overflow, whatever its weight.
            m_underflow++;
            return;
        }
        if (x > m_max) {
            m_overflow++;
            return;
        }
        // x equal to m_max lands in the last bin, as in Histogram.insert.
        try {
            m_hist[findBin(x)] += weight;
        }
        catch (ArrayIndexOutOfBoundsException e) {
            System.err.println("jbcl.statistics.WeightedHistogram.insert():Incorrect bin number = " + e.getMessage());
        }
        // m_entries accumulates weights rather than point counts.
        m_entries += weight;
    }

    /**
     * insert a set of data
     */
    public void insert(double[] values, double[] weights){
        for (int i = 0; i < values.length; i++) {
            insert(values[i], weights[i]);
        }
    }

}
