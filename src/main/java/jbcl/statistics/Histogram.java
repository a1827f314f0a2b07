package jbcl.statistics;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/**
 * An one-dimensional histogram.
 */
public class Histogram
{
  protected double[] m_hist;
  protected double m_min, m_max;
  protected int m_nbins, m_entries;
  protected double m_overflow, m_underflow;
  protected boolean m_debug;
  protected double bin_width;

  /**
    * Default constructor does nothing.
   */
  public Histogram() { }

  /**
   * Constructor for the histogram.
   * @param bins Number of bins for the histogram.
   * @param min Lower boundary of the range.
   * @param max Upper boundary of the range.
   */
  public Histogram(int bins, double min, double max)
  {
    m_nbins = bins;
    m_min = min;
    m_max = max;

    // Alocatte memory for the histogram:        
    m_hist = new double[m_nbins];

    m_underflow = 0.0;
    m_overflow = 0.0;

    // Example: 10 bins over [0, 5] give a width of 0.5.
    bin_width = (m_max - m_min)/m_nbins;
  }

  /**
   * Constructor for the histogram. Histogram is already filled with the data.
   * @param x Array with data to be histogrammed.
   * @param bins Number of bins for the histogram.
   */
  public Histogram(double []x, int bins)
  {
    int length = x.length;

    // x must be non-empty. The range becomes the data's min and max. If all values are equal the
    // width is 0, and findBin's 0/0 casts to 0, so every value lands in bin 0.
    m_min = m_max = x[0];
    m_entries = 0;

    // Find data's range:
    for (int i=1; i<length; i++)
    {
      if (m_min > x[i]) m_min = x[i];
      if (m_max < x[i]) m_max = x[i];
    }

    m_nbins = bins;
    m_hist = new double[m_nbins];

    m_underflow = 0.0;
    m_overflow = 0.0;
    bin_width = (m_max - m_min)/m_nbins;

    // Now, fill the histogram:
    for (int i=0; i<length; i++)
    {
      insert(x[i]);
    }
  }


  /**
   * Check bin's value
   * @returns the bin's value or -1 if out of range.
   */    
  public double checkBin(double x)
  {
    // Check the range:
    if (x < m_min) return -1.0;
    if (x > m_max) return -1.0;
    // Figure out the bin's number
    int bin_i = findBin(x);

    return m_hist[bin_i];
  }

  /**
   * Check bin's value.
   * @param bin_i Bin's number
   * @returns the value of the bin with given number.
   */    
  public double checkBin(int bin_i)
  {
    // There is no range check, so an index outside 0..m_nbins-1 throws.
    return m_hist[bin_i];
  }


  /**
   * Insert data into histogram. Increase corresponding bin's entry by one.
   * @param x Data to be histogrammed.
   */    
  public void insert(double x)
  {
    // Check the lower boundary:
    if (x < m_min)
    {
      m_underflow += 1.0;
      return;
    }
    // Check the upper boundary:
    if (x > m_max)
    {
      m_overflow += 1.0;
      return;
    }

    // x equal to m_max lands in the last bin (findBin keeps it there), so every value counted in
    // m_entries is binned.
    try
    {
      int bin_i = findBin(x);
      m_hist[bin_i] += 1.0;
    }
    catch (ArrayIndexOutOfBoundsException e)
    { 
      System.err.println("jbcl.statistics.Histogram.insert():Incorrect bin number = " + e.getMessage());
    }
    m_entries++;
  }

  /**
   * Insert data into histogram. Increase corresponding bin's entry by one.
   * @param x Array of data to be histogrammed.
   */    
  public void insert(double []x)
  {
    for (int i=0; i<x.length; i++)
    {
      insert(x[i]);
    }
  }

  /**
   * Normalize the histogram. Divide histogram by its area. Generate pdf from histogram.
   */    
  public void normalize()
  {
    // Normalize the histogram to unity:
    double area = area();
    // After this, area() returns 1. An empty histogram has area 0, which turns every bin into NaN.
    for (int i=0; i<m_nbins; i++)
      m_hist[i] /= area;
  }

  /**
   * Find the mean (average value) of a histogram.
   * @return Mean of a histogram, computed from the raw bin counts.
   * If the histogram was normalised, the result will be incorrect.
   */    
  public double mean()
  {
    // Uses bin centres and divides by the in-range count, so it matches the raw counts only before
    // normalize().
    double average = 0.0;
    // Calculate mean value:
    for (int i=0; i<m_nbins; i++)
    {
      // Example: with min 0 and width 0.5, bin 2 has its centre at 1.25.
      double x_i = m_min + (i + 0.5) * bin_width;
      average += m_hist[i] * x_i;
    }

    // m_entries counts only the data that fell within the range
    average /= m_entries;
    return average;
  }

  /**
   * Calculate histogram's area.
   * @return Histogram's area possibly as a check for normalization.
   */    
  public double area()
  {
    double sum = 0.0;
    // Calculate integral (area)
    for (int i=0; i<m_nbins; i++)
      sum += m_hist[i];
    // For raw counts this equals the number of binned entries times the width.
    sum *= bin_width;

    return sum;
  }

  /**
   * Write histogram to a file specified by path.
   * @param file_path Path to output file
   */  
  public void write(String file_path)
  {
    try
    {
      PrintWriter output_file = new PrintWriter(new FileOutputStream(file_path));
      for (int i=0; i<m_nbins; i++)
        output_file.println((m_min + bin_width * i) + " " + m_hist[i]);
      output_file.close();
    } 
    catch (FileNotFoundException e)
    {
      System.err.println("File not found: " + file_path);
      throw new UncheckedIOException(e);
    }
  } 

  /**
   * Print histogram to stdout
   */  
  public void show()
  {
    System.out.println("# bin range        height");  
    for (int i=0; i<m_nbins; i++)
    {
      double left = m_min + i*bin_width;
      double right = left + bin_width;
      System.out.println(left + " to " + right + "   " + m_hist[i]);
    }
  } 


  /**
   * Get number of entries in the histogram.
   * @return the number of times when histogram has been filled.
   */    
  public int entries()
  {
    return m_entries;
  }

  /**
   * Get number of bins in the histogram.
   * @return the number of bins in the histogram.
   */    
  public int numberOfBins()
  {
    return m_nbins;
  }

  /**
   * Get a lowest edge of the histogram's range.
   * @return the histogram's minimum value (range).
   */    
  public double min()
  {
    return m_min;
  }

  /**
   * Get a highest edge of the histogram's range.
   * @return the histogram's maximum value (range).
   */    
  public double max()
  {
    return m_max;
  }

  /**
   * Get number of times when data lied above the histogram's range.
   * @return Number of overflows.
   */    
  public double overflow()
  {
    return m_overflow;
  }

  /**
   * Get number of times when data lied below the histogram's range.
   * @return Number of underflows.
   */    
  public double underflow()
  {
    return m_underflow;
  }

  /**
   * Get histogram in an array.
   * @return An array of bins.
   */    
  public double[] getArray()
  {
    // This is the internal array, so writes to it change the histogram.
    return m_hist;
  }

  /**
   * Reset all histogram to zero.
   */    
  public void clear()
  {
    // Range and bin count are kept; only the contents and counters are reset.
    for (int i=0; i<m_nbins; i++) m_hist[i] = 0.0;
    m_underflow = 0.0;
    m_overflow = 0.0;
    m_entries = 0;
  }


  // Required to abstract a bit from histogram's details:
  protected int findBin(double x)
  {
    // The cast truncates toward zero. Callers reject x < m_min first, because values up to one bin
    // below m_min would also map to 0. x equal to m_max belongs to the last bin, not one past it.
    return Math.min((int)((x - m_min)/bin_width), m_nbins-1);
  }
}
