package jbcl.statistics;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

/**
 * An two-dimensional histogram.
 */
public class Histogram2D
{
  protected double[][] m_hist;
  protected double m_min_i, m_max_i, m_min_j, m_max_j;
  protected int m_nbins_i, m_nbins_j, m_nbins, m_entries;
  protected double m_overflow, m_underflow;
  protected double bin_width_i, bin_width_j;

  /**
   * Constructor
   */      
  public Histogram2D()
  {
  }

  /**
   * Constructor for an empty histogram with the given ranges.
   * @param x1 Lower boundary of the range for x axis.
   * @param x2 Upper boundary of the range for x axis.
   * @param bins_x Number of bins for the x axis.
   * @param y1 Lower boundary of the range for the y axis.
   * @param y2 Upper boundary of the range for the y axis.
   * @param bins_y Number of bins for the y axis.
   */
  public Histogram2D (int bins_x, double x1, double x2, int bins_y,  double y1, double y2)
  {
    m_nbins_i = bins_x;
    m_min_i = x1;
    m_max_i = x2;
    m_underflow = 0.0;
    m_overflow = 0.0;
    // Each axis has its own width. Example: 20 bins over [-10, 10] give 1.0.
    bin_width_i = (m_max_i - m_min_i)/m_nbins_i;

    m_nbins_j = bins_y;
    m_min_j = y1;
    m_max_j = y2;
    m_underflow = 0.0;
    m_overflow = 0.0;
    bin_width_j = (m_max_j - m_min_j)/m_nbins_j;

    // Alocatte memory for the histogram:        
    m_hist = new double[m_nbins_i][m_nbins_j];

  }

  /**
   * Constructor for the histogram. Histogram is already filled with the data.
   * @param x X axis histogram's data.
   * @param y Y axis histogram's data.
   * @param bins_x Number of bins for the x axis.
   * @param bins_y Number of bins for the y axis.
   */
  public Histogram2D(double []x, double[] y, int bins_x, int bins_y)
  {
    // x and y must be non-empty. Without assertions a shorter y throws inside the loop and a
    // longer y's extra values are ignored.
    int length = x.length;

    assert x.length == y.length;
    m_min_i = m_max_i = x[0];
    m_min_j = m_max_j = y[0];
    m_entries = 0;

    // Find data's range:
    for (int i=1; i<length; i++)
    {
      if (m_min_i > x[i]) m_min_i = x[i];
      if (m_max_i < x[i]) m_max_i = x[i];
      if (m_min_j > y[i]) m_min_j = y[i];
      if (m_max_j < y[i]) m_max_j = y[i];
    }

    m_nbins_i = bins_x;
    m_nbins_j = bins_y;
    m_hist = new double[m_nbins_i][m_nbins_j];

    m_underflow = 0.0;
    m_overflow = 0.0;
    // Widths come from the data range; the points at each axis maximum go to the last bin.
    bin_width_i = (m_max_i - m_min_i)/m_nbins_i;
    bin_width_j = (m_max_j - m_min_j)/m_nbins_j;

    // Now, fill the histogram:
    for (int i=0; i<length; i++)
    {
      insert(x[i], y[i]);
    }

  }

  /**
   * Check bin's value
   * @returns the bin's value or -1 if out of range.
   */    
  public double checkBin(double x, double y)
  {
    // Check the range:
    if (x < m_min_i) return -1.0;
    if (x > m_max_i) return -1.0;
    if (y < m_min_j) return -1.0;
    if (y > m_max_j) return -1.0;

    // Figure out the bin's number
    int bin_i = Math.min((int)((x - m_min_i)/bin_width_i), m_nbins_i-1);
    int bin_j = Math.min((int)((y - m_min_j)/bin_width_j), m_nbins_j-1);

    return m_hist[bin_i][bin_j];
  }
  
  /**
   * Check bin's value
   * @param x_range X axis bin's number.
   * @param y_range Y axis bin's number.
   * @returns the bin's value.
   */    
  public double checkBin(int x_range, int y_range)
  {
    // There is no range check, so indices outside the grid throw.
    return m_hist[x_range][y_range];
  }

  /**
   * Insert pair of data into histogram. Increase corresponding bin's entry by one.
   * @param x X axis data.
   * @param y Y axis data.
   */    
  public void insert(double x, double y)
  {
    // Check the lower boundary:
    if (x < m_min_i)
    {
      m_underflow += 1.0;
      return;
    }

    // Check the upper boundary:
    if (x > m_max_i)
    {
      m_overflow += 1.0;
      return;
    }

    // Check the lower boundary:
    if (y < m_min_j)
    {
      m_underflow += 1.0;
      return;
    }

    // Check the upper boundary:
    if (y > m_max_j)
    {
      m_overflow += 1.0;
      return;
    }

    // A coordinate equal to its axis maximum goes to the last bin of that axis.
    try
    {
      int bin_x = Math.min((int)((x - m_min_i)/bin_width_i), m_nbins_i-1);
      int bin_y = Math.min((int)((y - m_min_j)/bin_width_j), m_nbins_j-1);
      m_hist[bin_x][bin_y] += 1.0;
    }
    catch (ArrayIndexOutOfBoundsException e)
    { 
      System.err.println("jbcl.statistics.Histogram.insert():Incorrect bin number = " + e.getMessage());
      System.err.println("jbcl.statistics.Histogram.insert():Input data: " + x + " " + y);
    }
    m_entries++;
  }

  /**
   * Insert pairs of data into histogram. Increase corresponding bin's entry by one.
   * @param x X axis data.
   * @param y Y axis data.
   */    
  public void insert(double []x, double []y)
  {
    int n = x.length;
    // Without assertions a shorter y throws and a longer y's extra values are ignored.
    assert x.length == y.length;
    for (int i=0; i<n; i++)
      insert(x[i], y[i]);
  }

  /**
   * Normalize histogram. Generate pdf from histogram.
   */    
  public void normalize()
  {
    // Normalize the histogram to unity:
    double area = area();

    // Now, normalise:
    for (int i=0; i<m_nbins_i; i++)
      for (int j=0; j<m_nbins_j; j++)
	m_hist[i][j] /= area;

  }


  /**
   * Find area below a histogram.
   * @return Area below a histogram. If histogram was normalised to unity,
   * will return 1.0.
   */    
  public double area()
  {
    double area = 0.0;
    // Calculate integral (area)
    for (int i=0; i<m_nbins_i; i++)
      for (int j=0; j<m_nbins_j; j++)
	area += m_hist[i][j];
    // Multiplying by the bin area makes normalize() yield a total area of 1. An empty histogram
    // gives 0/0, which is NaN in every bin.
    area *= (bin_width_i * bin_width_j);

    return area;
  }

  /**
   * Write histogram to a file specified by path.
   * @param file_path Path to output file.
   */  
  public void write(String file_path)
  {
    try
    {
      PrintWriter output_file = new PrintWriter(new FileOutputStream(file_path));
      // The lower-left corner of each bin, with x varying slowest.
      for (int i=0; i<m_nbins_i; i++)
        for (int j=0; j<m_nbins_j; j++)
	  output_file.println((m_min_i + bin_width_i * i) + " " +
	                      (m_min_j + bin_width_j * j) + " " +
			      m_hist[i][j]);
      output_file.close();
    } 
    catch (FileNotFoundException e)
    {
      System.err.println("File not found: " + file_path);
      throw new UncheckedIOException(e);
    }
  } 

  /**
   * Print histogram to the standard output.
   */  
  public void write()
  {
      for (int i=0; i<m_nbins_i; i++)
        for (int j=0; j<m_nbins_j; j++)
	  System.out.println((m_min_i + bin_width_i * i) + " " +
	                      (m_min_j + bin_width_j * j) + " " +
			      m_hist[i][j]);
  } 

  /**
   * Returns total entries of a histogram.
   * @returns Number of times when histogram was filled.
   */    
  public int entries()
  {
    return m_entries;
  }

  /**
   * Returns number of overflows.
   * @returns Number of overflows.
   */    
  public double overflow()
  {
    return m_overflow;
  }

  /**
   * Returns number of underflows.
   * @returns Number of underflows.
   */    
  public double underflow()
  {
    return m_underflow;
  }
 
  /**
   * Get histogram in an array.
   * @return An array of bins.
   */    
  public double[][] getArray()
  {
    // This is the internal array, so writes to it change the histogram.
    return m_hist;
  }

  /**
   * Reset all histogram to zero.
   */    
  public void clear()
  {
    // Ranges and bin counts are kept; only the contents and counters are reset.
    for (int i=0; i<m_nbins_i; i++)
      for (int j=0; j<m_nbins_j; j++)
	m_hist[i][j] = 0.0;
    m_underflow = 0.0;
    m_overflow = 0.0;
    m_entries = 0;
  }

  /**
   * Example of a use case scenario for histogram class.
   * @param args arguments for main.
   */      
  public static void main (String[] args)
  {
   int n_sample = 100000;
   double[] x = new double[n_sample];
   double[] y = new double[n_sample];
   RandGenerator.randNormal(x); 
   RandGenerator.randNormal(y); 
   // A fixed range, so samples outside [-10, 10] go to the underflow or overflow counters.
   Histogram2D h2d = new Histogram2D(20, -10.0, 10.0, 20, -10.0, 10.0); 
   h2d.insert(x, y);
   h2d.write();
  }	

}
