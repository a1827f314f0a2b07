package jbcl.simulations;

import java.io.PrintWriter;

/** A generic simulation model.
 *
 *   @short   Generic simulation model.
 *   @keywords Monte Carlo model
 */
public class Model {

/** Energy of the last update. */

   public double last_energy;
   
/** Temperature at which MC update is performed*/

   public double temperature;

/** A unique identifier for this Model. */

   public int model_id;

/** Do a Monte-Carlo Sweep over the simulation model.
     @param stps steps to be performed. */

    public double mcSweep (double stps) { return 0.0; }

/** Append to an open output stream a snapshot of the model. */

    public void snapshot (PrintWriter out) {}

/** Copy the object. */

   public void set (Model m) {
     // Only the three fields declared here are copied. Nothing else of m is carried over.
     last_energy=m.last_energy;
     temperature=m.temperature;
     model_id=m.model_id;
   }
}
