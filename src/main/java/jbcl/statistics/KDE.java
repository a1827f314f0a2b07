package jbcl.statistics;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

import jbcl.calc.functions.Function;
import jbcl.statistics.kernels.TriangleKernel;

/**
 * Kernel Density Estimation class. Inherited from Histogram and will work with all Histogram methods.
 */
public class KDE extends Histogram implements Function
{
  /**
   * Bins hold unscaled kernel sums. evaluate() and show() divide by m_entries*h when they read
   * them.
   */
  public KDE(int bins, double min, double max, double h, Function kernel_func)
  {
     super(bins, min, max);

     this.kernel_func = kernel_func;
     this.h = h;
  }

  /** 
   * Evaluate KDE at a given point.
   * @return KDE at a given point.
   */      
  public double evaluate(double x)
  {
     // Check the range:
     if (x < m_min) return 0.0;
     if (x > m_max) return 0.0;

     int bin = findBin(x);
     // Returns the value of the bin containing x, with no interpolation. Before any insert
     // m_entries is 0, so the division is by zero.
     return m_hist[bin]/(m_entries*h); 
  }

  /**
   * Insert data point into KDE.
   * @parma x Data point.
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

    // Every bin is updated, at a cost of m_nbins kernel calls per point. The kernel is evaluated
    // at each bin's lower edge.
    for (int i=0; i<m_nbins; i++)
      m_hist[i] += kernel_func.evaluate((m_min + i * bin_width - x)/h);
    m_entries++;
  }

  /**
   * Insert array of data points into KDE.
   * @parma x_vec Array of data points.
   */    
  public void insert(double []x_vec)
  {
    for (int i=0; i<x_vec.length; i++)
      insert(x_vec[i]);
  }

  /**
   * Find mean value for a KDE.
   * @return the mean vaue of KDE.
   */    
  public double mean()
  {
    double average = 0.0;
    for (int i=0; i<m_nbins; i++)
      average += m_hist[i] * (m_min + i * bin_width) * bin_width;

    // A Riemann sum over lower edges, scaled the same way as evaluate().
    average /= (m_entries*h);
    return average;
  }

  /**
   * Write the KDE to the given file.
   * @param file_path Path to output file.
   */    
  public void write(String file_path)
  {
    try
    {
      PrintWriter output_file = new PrintWriter(new FileOutputStream(file_path));
      for (int i=0; i<m_nbins; i++)
      {
        double x = m_min + bin_width * i;
	output_file.println(x + " " + evaluate(x));
      }
      output_file.close();
    } 
    catch (FileNotFoundException e)
    {
      System.err.println("File not found: " + file_path);
      throw new UncheckedIOException(e);
    }
  } 

  /**
   * Show KDE to stdout.
   */  
  public void show()
  {
    System.out.println("# x        pdf(x)");
    for (int i=0; i<m_nbins; i++)
      System.out.println((m_min + i * bin_width) + "   " + (m_hist[i]/(m_entries*h)));
  } 

  public static void main(String[] args)
  {
    int n_vect = 10000;
    System.out.println("# Running a test for a KDE class:");
    System.out.println("# Getting " + n_vect + " random variables from N(0.0,1.0)");
    double[] x1 = new double[n_vect];
    RandGenerator.randNormal(x1);

    // 1000 bins over [-5, 5] give a width of 0.01, with bandwidth h=0.5.
    KDE kde = new KDE(1000, -5.0, 5.0, 0.5, new TriangleKernel());
    kde.insert(x1);
    kde.show();
  }

  /**
   * The constructor always replaces this default.
   */
  protected double h = 1.0;
  protected Function kernel_func;
}
