package jbcl.statistics.kernels;

import jbcl.calc.functions.Function;

/**
 * Represents a 1-dimensional Epanechnikov kernel.
 *
 * The 1-dimensional Epanechnikov kernel is: 0.75(1-x^2) if
 * |x|<1, 0 otherwise.
 *
 */
public class EpanechnikovKernel implements Function {

	/**
	 * Squaring first makes the kernel symmetric, and |x| = 1 already gives 0. For example, x = 0.5
	 * gives 0.75 * (1 - 0.25) = 0.5625. NaN fails the test and returns NaN.
	 */
	@Override
	public double evaluate(double x) {
		double h = x*x;
		if (h>=1) 
			return 0;
		else 
			return (0.75*(1-h));
	}

}
