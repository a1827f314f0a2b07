/*
 * Combines a harmonic spring (k/2)(r - r_0)^2 with repulsive core terms (r_core/r)^8 for each of
 * two core radii, applied while the distance is below that radius times CUTOFF_FACTOR.
 * calculateEnergy reads the stored position references and records the total plus its harmonic and
 * excluded parts separately, so callers can inspect each after the call.
 */
package jbcl.simulations.interactions;

import jbcl.datatypes.Vector3D;

public class HarmonicWithVolume implements Interaction {
    private double r_core1              = 0;
    private double r_core2              = 0;
    private double k                    = 0;
    private double r_0                  = 0;
    private Vector3D body1;
    private Vector3D body2;
    /**
     * How many times bigger the cutoff radius is with respect to the core radius?
     */
    public static double CUTOFF_FACTOR = 4.0;
    private  double cutoff_1;
    private  double cutoff_2;
    public double last_energy;
    public double last_excluded_energy;
    public double last_harmonic_energy;
    public double last_distance;
   
    public HarmonicWithVolume (Vector3D body1, Vector3D body2, double r_core1, double r_core2, double r_0, double k) {
	this.body1 = body1;
	this.body2 = body2;
	// k is halved here, so the spring term uses k/2.
	this.k = 0.5*k;
	this.r_0 = r_0;
	this.r_core1 = r_core1;
	this.r_core2 = r_core2;
	cutoff_1 = this.r_core1*CUTOFF_FACTOR;
	cutoff_2 = this.r_core2*CUTOFF_FACTOR;
    }
    public double calculateEnergy () {
	last_distance = body1.distance (body2);
	last_energy = last_distance-r_0;
	last_energy *= last_energy;
	last_energy *= k;
	last_harmonic_energy = last_energy;
	// Reset on each call, so it holds 0 when both cutoffs are exceeded.
	last_excluded_energy = 0;
	// The repulsive exponent here is 8, not 12 as in ExcludedVolume. Example: r_core1 of 1 and
	// distance 2 add 0.5^8 ≈ 0.0039.
	if (cutoff_1 > last_distance) {
	    double f = r_core1/last_distance;
	    double f2 = f*f;
	    double f4 = f2*f2;
	    double f8 = f4*f4;
	    last_energy += f8;
	    last_excluded_energy = f8;
	}
	if (cutoff_2 > last_distance) {
	    double f = r_core2/last_distance;
	    double f2 = f*f;
	    double f4 = f2*f2;
	    double f8 = f4*f4;
	    last_energy += f8;
	    last_excluded_energy += f8;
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
	double r_0 = r1.distance (r2);
	double distance = r_0/3.0;
	HarmonicWithVolume interaction = new HarmonicWithVolume (r1, r2, distance, distance, r_0, 1.2);
	r1.sub (new Vector3D (1.0));
	for (int i = 0;i < 200;i++) {
	    r1.add (b1);
	    interaction.calculateEnergy ();
	    System.out.println ((interaction.last_distance-r_0)+" "+
				interaction.last_energy);
	}
    }
}
