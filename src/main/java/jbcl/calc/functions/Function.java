package jbcl.calc.functions;

/** Mathematical function f(x:real) ::> real */
public interface Function
{
  /**
   * Implementations map one real argument to one real result.
   */
  public double evaluate( double x );
}
