package jbcl.statistics.kernels;

import jbcl.calc.functions.MultidimensionalFunction;

/**
 * Radial triangle kernel, linear in the Euclidean length of the component vector.
 */
public class MultiTriangleKernel implements MultidimensionalFunction {

	/**
	 * Evaluate using the square root of the summed up squares of the given components
	 * (the Euclidean length).
	 */
	public double evaluate(double[] distances) {
		double x=0;
		for (int i=0; i<distances.length; i++) 
			x += distances[i]*distances[i];
		// The squared length is compared with 1, so the root is only taken inside the support. For
		// example, {0.3, 0.4} gives x = 0.25, length 0.5 and result 0.5.
		if (x>=1) 
			return 0;
		else 
			return (1-Math.sqrt(x));
	}
	
}
