package jbcl.simulations.interactions;

import jbcl.datatypes.Vector3D;

/**
 * A 12-10 potential 5(d/r)^12 - 6(d/r)^10 with a minimum of -1 exactly at r = distance, and zero
 * beyond the cutoff.
 */
public class VanderWaals12_10 implements Interaction {
    protected Vector3D body1;
    protected Vector3D body2;
    protected double distance = 0;
    /**
     * How many times bigger the cutoff radius is with respect to r_0 distance?
     */
    public static double CUTOFF_FACTOR = 5.0;
    protected  double CUTOFF;
    public double last_energy;
    public  double last_distance;
    
    public VanderWaals12_10 (Vector3D body1, Vector3D body2, double distance) {
	this.body1 = body1;
	this.body2 = body2;
	this.distance = distance;
	CUTOFF = distance*CUTOFF_FACTOR;
    }
    public double calculateEnergy () {
	last_distance = body1.distance (body2);
	last_energy = 0;
	// At the cutoff 5*distance the energy is about -6e-7, so cutting it off leaves only a tiny
	// step.
	if (CUTOFF > last_distance) {
	    double f = distance/last_distance;
	    double f2 = f*f;
	    double f4 = f2*f2;
	    double f8 = f4*f4;
	    last_energy = 5.0*f8*f4-6.0*f8*f2;
	}
	return last_energy;
    }
    /**
     * Calculates the interaction (i.e. spring's potential) energy and returns it.
     * Doesn't store it in the 'last_energy' variable of this interaction.
     * @param abs_distance absolute distance between two molecules that interact through VdW potential.
     * @return Interaction (spring potential) energy.
     */
    public double calculateEnergy (double abs_distance) {
	// Leaves last_energy and last_distance untouched, so a caller that already knows the distance
	// can reuse the formula.
	double energy = 0;
	if (CUTOFF > abs_distance) {
	    double f = distance/abs_distance;
	    double f2 = f*f;
	    double f4 = f2*f2;
	    double f8 = f4*f4;
	    energy = 5.0*f8*f4-6.0*f8*f2;
	}
	return energy;
    }
    /**
     * A test method.
     *
     * @param args command line arguments.
     */
    public static void main (String[] args) {
	Vector3D r1 = new Vector3D (1.0);
	Vector3D r2 = new Vector3D (2.0, 2.0, 2.3);
	Vector3D b1 = new Vector3D (0.01);
	double distance = r1.distance (r2)/3.0;
	VanderWaals12_10 interaction = new VanderWaals12_10 (r1, r2, distance);
	r1.sub (new Vector3D (1.0));
	for (int i = 0;i < 200;i++) {
	    r1.add (b1);
	    interaction.calculateEnergy ();
	    System.out.println (interaction.last_distance+" "+interaction.last_energy);
	}
    }
}
