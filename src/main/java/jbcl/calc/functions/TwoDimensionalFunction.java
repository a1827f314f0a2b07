package jbcl.calc.functions;

/** Two-dimensional mathematical function f(x,y:real) ::> real */
public interface TwoDimensionalFunction
{
  /**
   * Returns f at the point (x, y); argument order matters for non-symmetric functions.
   */
  public double evaluate( double x, double y );
}
