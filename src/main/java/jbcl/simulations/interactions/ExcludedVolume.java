/*
 * Computes a purely repulsive pair energy from two core radii, each adding (r_core/r)^12 while the
 * distance is below that radius times CUTOFF_FACTOR. The positions are stored by reference and
 * read at each calculateEnergy call, which overwrites last_distance and last_energy.
 */
package jbcl.simulations.interactions;

import jbcl.datatypes.Vector3D;

public class ExcludedVolume implements Interaction {
    private double r_core1              = 0;
    private double r_core2              = 0;
    private Vector3D body1;
    private Vector3D body2;
    /**
     * How many times bigger the cutoff radius is with respect to the core radius?
     */
    public static double CUTOFF_FACTOR = 4.0;
    private  double cutoff_1;
    private  double cutoff_2;
    public double last_energy;
    public  double last_distance;
    
    public ExcludedVolume (Vector3D body1, Vector3D body2, double r_core1, double r_core2) {
	this.body1 = body1;
	this.body2 = body2;
	this.r_core1 = r_core1;
	this.r_core2 = r_core2;
	// Cutoffs are fixed from CUTOFF_FACTOR at construction, so changing the static factor later
	// affects only objects built afterwards.
	cutoff_1 = this.r_core1*CUTOFF_FACTOR;
	cutoff_2 = this.r_core2*CUTOFF_FACTOR;
    }
    public double calculateEnergy () {
	last_distance = body1.distance (body2);
	last_energy = 0;
	// Each core adds its term on its own, and beyond both cutoffs the energy is 0. Example:
	// r_core1 of 1 and distance 2 give (0.5)^12 ≈ 0.000244, since 2 < 4.
	if (cutoff_1 > last_distance) {
	    double f = r_core1/last_distance;
	    double f2 = f*f;
	    double f4 = f2*f2;
	    last_energy = f4*f4*f4;
	}
	if (cutoff_2 > last_distance) {
	    double f = r_core2/last_distance;
	    double f2 = f*f;
	    double f4 = f2*f2;
	    last_energy += f4*f4*f4;
	}
	return last_energy;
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
	ExcludedVolume interaction = new ExcludedVolume (r1, r2, distance, distance);
	r1.sub (new Vector3D (1.0));
	for (int i = 0;i < 200;i++) {
	    r1.add (b1);
	    interaction.calculateEnergy ();
	    System.out.println (interaction.last_distance+" "+interaction.last_energy);
	}
    }
}
