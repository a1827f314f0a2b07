/*
 * Computes lag correlations of a series into a caller-supplied acf array, whose length sets how
 * many lags, 0 to acf.length-1, get filled. Each lag j averages the products of elements j apart
 * over the length-j overlapping pairs. The scalar versions then subtract the product of the
 * full-series means, while the Vector3D version uses dot products and subtracts nothing. All
 * methods are static and share no state.
 */
package jbcl.statistics;

import jbcl.datatypes.Vector3D;

public class Autocorr
{
  public static void autocorrelate(double[] x, double []acf)
  {
    int length = x.length;
    int acf_length = acf.length;
    double mean;

    mean = 0.0;

    // Find mean value:
    for (int i=0; i<length; i++) mean += x[i];
    mean /= length;

    for (int j=0; j<acf_length; j++)
    {
      double acf_j = 0.0;
      double count = 0.0;
      int index_x = 0;
      int index_y = j;
      for (int i=0; i<length-j; i++)
      {
	acf_j += x[index_x++] * x[index_y++];
	count += 1.0;
      }
      // When j is at or beyond length, no pairs exist, count stays 0 and acf[j] becomes NaN. For
      // example, with x={1,2,3} lag 0 gives 14/3-4=2/3 and lag 1 gives 8/2-4=0.
      acf_j /= count; // Normalize
      acf_j -= mean * mean;
      acf[j] = acf_j;
    }
  }


  /**
   * Pairs x[i] with y[i+j], and y needs at least x.length elements because both means read over
   * x's length.
   */
  public static void autocorrelate(double[] x, double[] y, double []acf)
  {
    int length = x.length;
    int acf_length = acf.length;
    double mean_x, mean_y;

    mean_x = mean_y = 0.0;

    // Find mean x- and y-values:
    for (int i=0; i<length; i++)
    {
      mean_x += x[i];
      mean_y += y[i];
    }
    mean_x /= length;
    mean_y /= length;

    for (int j=0; j<acf_length; j++)
    {
      double acf_j = 0.0;
      double count = 0.0;
      int index_x = 0;
      int index_y = j;
      for (int i=0; i<length-j; i++)
      {
	acf_j += x[index_x++] * y[index_y++];
	count += 1.0;
      }
      acf_j /= count; // Normalise
      acf_j -= mean_y * mean_x;
      acf[j] = acf_j;
    }
  }


  public static void autocorrelate(Vector3D[] x, double []acf)
  {
    int length = x.length;
    int acf_length = acf.length;

    for (int j=0; j<acf_length; j++)
    {
      double acf_j = 0.0;
      double count = 0.0;
      int index_x = 0;
      int index_y = j;
      for (int i=0; i<length-j; i++)
      {
	Vector3D x_v = x[index_x++];
	Vector3D y_v = x[index_y++];

	// The dot product of vectors j apart, with no mean removed afterwards.
	acf_j += x_v.x * y_v.x + x_v.y * y_v.y + x_v.z * y_v.z;
	count += 1.0;
      }
      acf_j /= count; // Normalise
      acf[j] = acf_j;
    }
  }

}
