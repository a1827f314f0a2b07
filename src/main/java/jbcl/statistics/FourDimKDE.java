package jbcl.statistics;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.UncheckedIOException;

import jbcl.calc.functions.MultidimensionalFunction;
import jbcl.util.Format;

/**
 * Four-dimensional kernel density estimate on a dense grid. Each in-range point adds kernel values
 * to the bins within three bandwidths of its own bin.
 */
public class FourDimKDE extends MultidimensionalKDE
{
  public FourDimKDE(int[] nbins, double[] min, double[] max, double h, MultidimensionalFunction kernel_func)
  {
    super(nbins, min, max, h, kernel_func);

    // Checked only when assertions are enabled; the grid below always has four dimensions.
    assert n_dim == 4;

    // Allocate memory for the histogram:        
    m_hist = new double[m_nbins[0]][m_nbins[1]][m_nbins[2]][m_nbins[3]];
  }
    

  public FourDimKDE(int[] nbins, double []min, double bin_width, double h,
		       MultidimensionalFunction kernel_func)
  {
    super(nbins, min, bin_width, h, kernel_func);

    assert n_dim == 4;

    // Allocate memory for the histogram:        
    m_hist = new double[m_nbins[0]][m_nbins[1]][m_nbins[2]][m_nbins[3]];
  }


  /**
   * Check bin's value
   * @returns the bin's value or -1 if out of range.
   */    
  public double evaluate(double []x)
  {
    // Check the range:
    for (int i=0; i< n_dim; i++)
      if (x[i] < m_min[i])
	return -1.0;

    for (int i=0; i< n_dim; i++)
      if (x[i] > m_max[i])
	return -1.0;

    int i1 = findBin(x[0], 0);
    int i2 = findBin(x[1], 1);
    int i3 = findBin(x[2], 2);
    int i4 = findBin(x[3], 3);
      
    return m_hist[i1][i2][i3][i4];
  }

  /**
   * Insert data into the estimate. Adds the kernel's contribution to all bins within the kernel's range.
   */    
  public void insert(double[] x)
  {
    // A point out of range on any axis is counted once, as underflow or overflow, and dropped
    // without raising m_entries. Axes are tested in order, so a point above range on axis 0 and
    // below on axis 1 counts as overflow.
    int i1 = findBin(x[0], 0);
    int i2 = findBin(x[1], 1);
    int i3 = findBin(x[2], 2);
    int i4 = findBin(x[3], 3);

    // Check the lower boundary:
    if (i1 < 0)
    {
      m_underflow += 1.0;
      return;
    }

    // Check the upper boundary:
    if (i1 >= m_nbins[0])
    {
      m_overflow += 1.0;
      return;
    }

    // Check the lower boundary:
    if (i2 < 0)
    {
      m_underflow += 1.0;
      return;
    }

    // Check the upper boundary:
    if (i2 >= m_nbins[1])
    {
      m_overflow += 1.0;
      return;
    }

    // Check the lower boundary:
    if (i3 < 0)
    {
      m_underflow += 1.0;
      return;
    }

    // Check the upper boundary:
    if (i3 >= m_nbins[2])
    {
      m_overflow += 1.0;
      return;
    }

    // Check the lower boundary:
    if (i4 < 0)
    {
      m_underflow += 1.0;
      return;
    }

    // Check the upper boundary:
    if (i4 >= m_nbins[3])
    {
      m_overflow += 1.0;
      return;
    }

    // Figure out, what is the range of the kernel:
    int kernel_range1 = (int)(h/bin_width[0] * 3.0);
    int kernel_range2 = (int)(h/bin_width[1] * 3.0);
    int kernel_range3 = (int)(h/bin_width[2] * 3.0);
    int kernel_range4 = (int)(h/bin_width[3] * 3.0);

    int bin1_l = i1 - kernel_range1;
    int bin2_l = i2 - kernel_range2;
    int bin1_u = i1 + kernel_range1;
    int bin2_u = i2 + kernel_range2;

    int bin3_l = i3 - kernel_range3;
    int bin4_l = i4 - kernel_range4;
    int bin3_u = i3 + kernel_range3;
    int bin4_u = i4 + kernel_range4;
    // The window is clamped to the grid, so kernel mass that falls past an edge is lost.
    if (bin1_l < 0) bin1_l = 0;
    if (bin2_l < 0) bin2_l = 0;
    if (bin1_u >= m_nbins[0]) bin1_u = m_nbins[0]-1;
    if (bin2_u >= m_nbins[1]) bin2_u = m_nbins[1]-1;
    if (bin3_l < 0) bin3_l = 0;
    if (bin4_l < 0) bin4_l = 0;
    if (bin3_u >= m_nbins[2]) bin3_u = m_nbins[2]-1;
    if (bin4_u >= m_nbins[3]) bin4_u = m_nbins[3]-1;

    // Loop over bins within range of the kernel.
    for (int i=bin1_l; i<=bin1_u; i++)
    {
      // The kernel argument is the distance from the bin's lower edge to the point, in units of h.
      tmp_vect[0] = (m_min[0]+i*bin_width[0] - x[0])/h;

      for (int j=bin2_l; j<=bin2_u; j++)
      {
	tmp_vect[1] = (m_min[1]+j*bin_width[1] - x[1])/h;
	for (int k=bin3_l; k<=bin3_u; k++)
	{
	  tmp_vect[2] = (m_min[2]+k*bin_width[2] - x[2])/h;
	  for (int l=bin4_l; l<=bin4_u; l++)
	  {
	    tmp_vect[3] = (m_min[3]+l*bin_width[3] - x[3])/h;	
	    m_hist[i][j][k][l] += kernel_func.evaluate(tmp_vect);
	  }
	}
      }
    }

    // Counts only points that reached the grid.
    m_entries++;
  }
  
  /**
   * Normalize kernel density estimate to unity. Generate pdf from KDE
   */    
  public void normalize()
  {
    // Normalize KDE to unity:
    double integral = 0.0;
    // Calculate integral (area)
    for (int i1=0; i1<m_nbins[0]; i1++)
      for (int i2=0; i2<m_nbins[1]; i2++)
	for (int i3=0; i3<m_nbins[2]; i3++)
	  for (int i4=0; i4<m_nbins[3]; i4++)
	    integral += m_hist[i1][i2][i3][i4];
    // Multiplying by the bin volume makes the sum approximate an integral, so afterwards the sum
    // times the volume is 1. An all-zero grid gives 0/0, which is NaN in every bin.
    integral *= (bin_width[1]*bin_width[0]*bin_width[2]*bin_width[3]);

    // Now, normalise:
    for (int i1=0; i1<m_nbins[0]; i1++)
      for (int i2=0; i2<m_nbins[1]; i2++)
	for (int i3=0; i3<m_nbins[2]; i3++)
	  for (int i4=0; i4<m_nbins[3]; i4++)
	    m_hist[i1][i2][i3][i4] /= integral;
  }

  /**
   * Write pdf to a file specified by path.
   */  
  public void write(String file_path)
  {
    try
    {
      PrintWriter output_file = new PrintWriter(new FileOutputStream(file_path));
      // One line per bin, giving the lower-edge coordinates of all four axes and then the value,
      // with the last axis varying fastest.
      for (int i1=0; i1<m_nbins[0]; i1++)
      {
	tmp_vect[0] = m_min[0] + i1 * bin_width[0];
	for (int i2=0; i2<m_nbins[1]; i2++)
	{
	  tmp_vect[1] = m_min[1] + i2 * bin_width[1];
	  for (int i3=0; i3<m_nbins[2]; i3++)
	  {
	    tmp_vect[2] = m_min[2] + i3 * bin_width[2];
	    for (int i4=0; i4<m_nbins[3]; i4++)
	    {
	      tmp_vect[3] = m_min[3] + i4 * bin_width[3];
	      output_file.println(Format.format(tmp_vect[0], 3, 4) + " " +
				  Format.format(tmp_vect[1], 3, 4) + " " +
				  Format.format(tmp_vect[2], 3, 4) + " " +
				  Format.format(tmp_vect[3], 3, 4) + " " +
				  Format.format(m_hist[i1][i2][i3][i4], 4, 5));
	    }
	  }
	}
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
   * Print pdf to stdout.
   */    
  public void show()
  {
    for (int i1=0; i1<m_nbins[0]; i1++)
    {
      tmp_vect[0] = m_min[0] + i1 * bin_width[0];
      for (int i2=0; i2<m_nbins[1]; i2++)
      {
	tmp_vect[1] = m_min[1] + i2 * bin_width[1];
	for (int i3=0; i3<m_nbins[2]; i3++)
	{
	  tmp_vect[2] = m_min[2] + i3 * bin_width[2];
	  for (int i4=0; i4<m_nbins[3]; i4++)
	  {
	    tmp_vect[3] = m_min[3] + i4 * bin_width[3];
	    System.out.println(Format.format(tmp_vect[0], 3, 4) + " " +
			       Format.format(tmp_vect[1], 3, 4) + " " +
			       Format.format(tmp_vect[2], 3, 4) + " " +
			       Format.format(tmp_vect[3], 3, 4) + " " +
			       Format.format(m_hist[i1][i2][i3][i4], 4, 5));
  
	  }
	}
      }
    }
  } 

  protected double[][][][] m_hist;
  /**
   * Static, so all instances share it, and insert, write and show all overwrite it.
   */
  private static double[] tmp_vect = new double[4];
}
