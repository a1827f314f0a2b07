package jbcl.simulations;

import jbcl.statistics.RandGenerator;

/** Simulated Tempering. Performs a parallel tempering simulation.
 *
 *   @short   Simulated Tempering Monte-Carlo scheme.
 *   @keywords Simulated Tempering.
 */

public class ParallelTempering {

/** Energy of the lowest energy conformation. */

   public double lowest_energy;

/** Temperatures of the replicas. */

   public double [] temperatures;

/** Model systems . */

    public Model [] pt_system;

/** Lowest energy configuration found so far */

   public Model lowest_conformation;

/** number of temperatures. */

   public int n_replicas;

/** For each replica take the number of swaps between temperatures. */

    public int [] replica_swaps;

/** Each system may have their own flags. */
    public byte [] replica_flags;

/** Stream where current energies of all replicas is output. */

   public Observer energy_stream;

/** Stream where current permutation of replicas is output. */

   public Observer id_stream;

/** Stream where the lowest energies per cycle is output. */

   public Observer lowest_en_stream;

/** Stream where the flags corresponding to each replica are written */

  public Observer flags_stream;

/** Stream to export the trajectory. */

   public Observer tra_stream;

   private double [] double_out;
   private int [] int_out;

/** Sets a simulated tempering scheme.
@param tem Set of temperatures.
@param m Model.
*/

   public ParallelTempering (double [] tem, Model [] m) {
      // tem must have at least as many entries as m. temperatures[i] belongs to slot i, not to a
      // particular replica.
      energy_stream=null;
      tra_stream=null;
      temperatures= tem;
      pt_system = m;
      n_replicas = pt_system.length;
      double_out = new double[n_replicas];
      int_out = new int[n_replicas];

      replica_swaps = new int[n_replicas];
      replica_flags= new byte[n_replicas];
/* Initialize the counters */
      for(int i=0; i<n_replicas; ++i) {
        replica_swaps[i]=0;
	replica_flags[i]=0; 
	// model_id records each replica's starting slot. observeParallelTempering uses it to report
	// where each replica has moved.
	pt_system[i].model_id=i;
      }
      // The end slots are stamped 1 and 2. Flags travel with replicas at swaps, and the ends are
      // re-stamped afterward, so a replica carries the flag of the last end it occupied. With a
      // single replica, the 2 wins.
      replica_flags[0]=1; 
      replica_flags[n_replicas-1]=2; 
   }

/** Do a Simulated Tempering run.
    A cycle is composed of the following elements:
    <ul>
    <li> Run a Monte-Carlo simulation with some (given) number of steps.
    <li> propose a random Model swap according to the Metropolis criterium
    </ul>.
    @param n_cycles number of cycles.
    @param stps Number of MC steps corresponding to one parallel tempering cycle.
    @param n Number of MC sweeps to perform per cycle.
  */

    public void sample (int n_cycles, int stps, int n) {
      int cycle;
      // Example: stps=1000 and n=10 give fraction=100: 10 sweeps of 100 steps per cycle.
      double fraction = (double)stps/n;
      // lowest_conformation must be assigned beforehand, or the first improvement throws
      // NullPointerException.
      lowest_energy= lowestEnergy(); 

      for(cycle=0; cycle<n_cycles; ++cycle) {
        for(int sweep=0; sweep<n; ++sweep) {
          for(int i=0; i<n_replicas; ++i) {
            // The temperature is reassigned every sweep because models change slots at swaps. Each
            // model must run at its current slot's temperature.
            pt_system[i].temperature=temperatures[i];
            pt_system[i].mcSweep(fraction);
            if(pt_system[i].last_energy<lowest_energy) {
	      if(lowest_en_stream!=null) { 
                 lowest_en_stream.observe(pt_system[i].last_energy);
	      }
	      lowest_energy=pt_system[i].last_energy;
              lowest_conformation.set(pt_system[i]);
	    }
          }
	  if(energy_stream!=null) {
	     for(int i=0; i<n_replicas; ++i) {
	       double_out[i]=pt_system[i].last_energy;
	     }
             energy_stream.observe(double_out);
          }
	  if(tra_stream!=null && tra_stream.observe()) {
	     for(int i=0; i<n_replicas; ++i) {
               pt_system[i].snapshot(tra_stream.getStream());
	     }
	  }
        }

/* Swap propose swapping neighboring replicas. */

        int r1= RandGenerator.randUniform(0,n_replicas);
	// r2 = r1 + 1 - 2k, so k=0 proposes r1+1 and k=1 proposes r1-1.
	int r2=1-(2*RandGenerator.randUniform(0,2))+r1;

/* The following check always rejects swaps at the limits */

	if(r2<0 || r2==n_replicas) {
          // A proposal rejected at a boundary still emits an observation, so every cycle reaches
          // the flag and id streams.
          observeParallelTempering();
	  continue; 
	}
/* Metropolis criterion for swapping the two replicas */
        double change = 
	(1.0/temperatures[r1]-1.0/temperatures[r2])*
           (pt_system[r2].last_energy-pt_system[r1].last_energy);
        // Example: T1=1, T2=2, E1=-5, E2=-10 give change=(1-0.5)*(-5)=-2.5, which is always
        // accepted. A positive change is accepted with probability exp(-change).
        if(change<0) {
           Model a=pt_system[r1];
	   pt_system[r1]=pt_system[r2];
	   pt_system[r2]=a;
	   // The swap count is kept per slot r1, not per replica.
	   ++replica_swaps[r1];
/* Interchange flags */
           byte b=replica_flags[r1];
	   replica_flags[r1]=replica_flags[r2];
	   replica_flags[r2]=b;

           // Re-stamping after the exchange keeps flag 1 at slot 0 and flag 2 at the last slot.
           replica_flags[0]=1; 
           replica_flags[n_replicas-1]=2; 
        }
	else if(RandGenerator.randUniform()<Math.exp(-change)) {
           Model a=pt_system[r1];
	   pt_system[r1]=pt_system[r2];
	   pt_system[r2]=a;
	   ++replica_swaps[r1];
/* Interchange flags */
           byte b=replica_flags[r1];
	   replica_flags[r1]=replica_flags[r2];
	   replica_flags[r2]=b;
           replica_flags[0]=1; 
           replica_flags[n_replicas-1]=2; 
	}
        observeParallelTempering();
      }
    }

/** Return energy of lowest energy conformation. */

   public double lowestEnergy ()
   {
      // There must be at least one replica, or this line throws.
      double low_en = pt_system[0].last_energy;

      for(int i=1; i<n_replicas; ++i) {
        if( pt_system[i].last_energy < low_en)
	low_en= pt_system[i].last_energy;
      }

      return low_en;
   }

/** Write the parallel tempering output: replica positions and flags. */
   
   public void observeParallelTempering () 
   {
        if (flags_stream != null) {
	  for(int i=0; i<n_replicas; ++i) {
	     int_out[i]=replica_flags[i];
	  }
          // int_out is reused by both streams. Each observe prints immediately or not at all,
          // before the next loop overwrites the array.
          flags_stream.observe(int_out);
       }
        if (id_stream != null) {
	  for(int i=0; i<n_replicas; ++i) {
	     // This writes the inverse permutation: entry k is the current slot of the replica that
	     // started in slot k. After slots 0 and 1 swap, the line begins "1 0".
	     int_out[pt_system[i].model_id]=i;
	  }
          id_stream.observe(int_out);
       }
   }
}
