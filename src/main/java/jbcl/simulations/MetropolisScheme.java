package jbcl.simulations;

/** Metropolis Monte-Carlo at constant temperature or performing
Simulated Annealing.

        @short    Metropolis Monte-Carlo scheme. 
*/

public class MetropolisScheme {

/** Energy of the lowest energy conformation. */	   
   public double lowest_energy;

/** Temperature. */
    public double temperature;
    
/** Monte-Carlo system to use. */    

    public Model mc_system;

/** Lowest energy conformation. */    
    
    public Model lowest_conformation;
    
/** Stream to write the current energy. */

   public Observer energy_stream;
   
/** Stream to export the trajectory. */
   
   public Observer tra_stream;
    
/**
    * Construct a metropolis object
    *
  */

    
    public MetropolisScheme (double temperature, Model mc_system) { 
      energy_stream=null;
      tra_stream=null;
      this.temperature= temperature;
      this.mc_system=mc_system;
    }
    
/**
    * Perform a simple Metropolis sampling.
    * @param stps steps to be performed.
    * @param n Number of MC sweeps to perform.
  */

    public void sample (int stps, int n) { 
      int j;
      // Steps per sweep. For example, stps=1000 and n=10 give ds=100.0.
      double ds=(double)stps/n;
      // The record restarts from the current energy, so only energies below the starting one
      // replace lowest_conformation.
      lowest_energy=mc_system.last_energy;
      mc_system.temperature=temperature;
      for(j=0; j<n; ++j) {
        mc_system.mcSweep(ds);
        if(mc_system.last_energy<lowest_energy) {
          lowest_energy=mc_system.last_energy;
          // lowest_conformation must be assigned before sampling, or the first improvement throws
          // NullPointerException.
          lowest_conformation.set(mc_system);
	  }
	  if(energy_stream!=null) {
            energy_stream.observe(mc_system.last_energy);
          }
	  // The && short-circuit means observe() advances the trajectory clock only when tra_stream
	  // exists.
	  if(tra_stream!=null && tra_stream.observe()) {
            mc_system.snapshot(tra_stream.getStream());
	  }
      }
    }

/**
    * Perform a simple Metropolis simulated annealing.
    * @param tem1 Initial temperature.
    * @param tem2 final temperature.
    * @param ns number of temperatures.
    * @param stps steps to be performed.
    * @param n Number of MC sweeps to perform.
  */

    public void simulatedAnnealing (double tem1, double tem2, int ns, int stps, int n) { 
      int i, j;
      // ns must be at least 2. Example: tem1=2.0, tem2=1.0, ns=5 gives dTem=-0.25 and temperatures
      // 2.0, 1.75, 1.5, 1.25, 1.0.
      double dTem=(tem2-tem1)/(ns-1);
      double ds=(double)stps/n;
      lowest_energy=mc_system.last_energy;
      for(i=0; i<ns; ++i) {
        // The temperature field is overwritten here, so after the run it holds tem2.
        mc_system.temperature=temperature=tem1+i*dTem;
        for(j=0; j<n; ++j) {
          mc_system.mcSweep(ds);
          if(mc_system.last_energy<lowest_energy) {
            lowest_energy=mc_system.last_energy;
            lowest_conformation.set(mc_system);
 	  }
	  if(energy_stream!=null) {
            energy_stream.observe(temperature+" "+mc_system.last_energy);
	  }
        }
      }
    }

}
