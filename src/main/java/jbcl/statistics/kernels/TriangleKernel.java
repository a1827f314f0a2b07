/*
 * Computes a triangle-shaped weight that peaks at 1 for x=0 and is zero once |x| reaches 1.
 */
package jbcl.statistics.kernels;

import jbcl.calc.functions.Function;

public class TriangleKernel implements Function {

	@Override
	public double evaluate(double x) {
		
		// Both bounds are inclusive, so x=0.5 gives 0.5 and x=-1 gives 0.
		if (x<=-1) 
			return 0;
		else if (x>=1) 
			return 0;
		else return (1-Math.abs(x));
	}

	
}
