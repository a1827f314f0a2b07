package jbcl.statistics.kernels;

import jbcl.calc.functions.MultidimensionalFunction;

/**
 * Radial Epanechnikov kernel. It takes the per-axis components and uses their squared Euclidean
 * length.
 */
public class MultiEpanechnikovKernel implements MultidimensionalFunction {
	/**
	 * Evaluate using only the summed up squares of the given components.
	 */
	public double evaluate(double[] distances) {
		// An empty array leaves x = 0 and returns the peak value 0.75. For example, {0.3, 0.4}
		// gives x = 0.25 and 0.5625.
		double x=0;
		for (int i=0; i<distances.length; i++){
			x += distances[i]*distances[i];
		}
		if (x>=1) 
			return 0;
		else 
			return (0.75*(1-x));
	}
}
