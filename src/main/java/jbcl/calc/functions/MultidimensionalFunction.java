package jbcl.calc.functions;

/** Multidimensional mathematical function f(x:real[]) ::> real */
public interface MultidimensionalFunction
{
  /**
   * The length of x is the dimension; implementations decide which lengths they accept.
   */
  public double evaluate( double x[] );
}
