/*
 * Computes a Coulomb-like pair energy k/r between two position vectors. The vectors are stored by
 * reference, so each calculateEnergy call reads their current coordinates and overwrites
 * last_distance and last_energy.
 */
package jbcl.simulations.interactions;

import jbcl.datatypes.Vector3D;

public class ElectrostaticInteraction implements Interaction {
    private double k                    = 0;
    private Vector3D body1;
    private Vector3D body2;
    public double last_energy;
    public  double last_distance;
    
    public ElectrostaticInteraction (Vector3D body1, Vector3D body2, double k) {
	this.body1 = body1;
	this.body2 = body2;
	this.k = k;
    }
    public double calculateEnergy () {
	last_distance = body1.distance (body2);
	// At zero distance 1.0/0 gives infinity, and with k of 0 the product becomes NaN. For example,
	// distance 2 and k 3 give 1.5.
	last_energy = 1.0/last_distance;
	last_energy *= k;
	return last_energy;
    }
    /**
     * A test method.
     *
     * @param args command line arguments.
     */
    public static void main (String[] args) {
	Vector3D r1 = new Vector3D (1.0);
	Vector3D r2 = new Vector3D (1.0, 2.0, 2.3);
	Vector3D b1 = new Vector3D (0.01);
	ElectrostaticInteraction interaction = new ElectrostaticInteraction (r1, r2, 1.0);
	for (int i = 0;i < 100;i++) {
	    r2.add (b1);
	    interaction.calculateEnergy ();
	    System.out.println (interaction.last_distance+" "+interaction.last_energy);
	}
    }
}
