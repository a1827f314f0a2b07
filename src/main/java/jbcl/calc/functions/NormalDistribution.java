package jbcl.calc.functions;

/** Mathematical function representing normal (gaussian)
    distribution centered at given mean with given sigma */
public class NormalDistribution implements Function
{
  /** Evaluates normal distribution with given mean 
      and sigma, at the given argument 'x'. */
  public static double evaluate(
    double x, double mean, double sigma )
  {
    // At x = mean this gives 1/(sigma*sqrt(2*pi)), about 0.3989 for sigma = 1; sigma must be
    // nonzero.
    return (((Math.exp(-((x-mean) * (x-mean)) / 
                    ( 2*sigma*sigma ) )) /
              (sigma*Math.sqrt(Math.PI*2))));
  }

  // Precomputed parameters
  private double sqrtTwoPiSigma = 
                 Math.sqrt(Math.PI*2), mean=0, 
                 sigma=1, twoSigmaSquared=1;
  
  /** Is able to evaluate normal distribution 
      with given parameters, faster when 
      invoked multiple times */
  public NormalDistribution( double mean, double sigma )
  {
    this.mean = mean;
    this.sigma = sigma;
    // Both denominators are precomputed once here, so each evaluate() call needs only one exp and
    // one division.
    twoSigmaSquared = 2 * this.sigma * this.sigma;
    sqrtTwoPiSigma = Math.sqrt(Math.PI*2) * this.sigma;
  }
  
  /** Evaluates current normal distribution at given point */
  public double evaluate( double x )
  {
    return (((Math.exp(-((x-mean) * (x-mean)) /
                       twoSigmaSquared ) ) / 
             sqrtTwoPiSigma));
  }
}
