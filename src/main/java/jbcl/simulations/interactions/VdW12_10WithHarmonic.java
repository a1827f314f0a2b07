/*
 * Adds a harmonic term force*(r - restLength)^2 to the inherited 12-10 potential between the same
 * two positions. Each calculateEnergy call stores both parts and their sum in public fields.
 */
package jbcl.simulations.interactions;

import jbcl.datatypes.Vector3D;

public class VdW12_10WithHarmonic extends VanderWaals12_10 {
    private double restLength = 0;
    private double force = 0;
    public double last_VdW_energy;
    public double last_harmonic_energy;
    
    public VdW12_10WithHarmonic (Vector3D body1, Vector3D body2, double distance, double restLength, double force) {
	super (body1, body2, distance);
	this.force = force;
	this.restLength = restLength;
    }
    public double calculateEnergy () {
	last_distance = body1.distance (body2);
	last_harmonic_energy = last_distance-restLength;
	last_harmonic_energy *= last_harmonic_energy;
	// Unlike HarmonicInteraction, force is not halved, so distance 1.5 with restLength 1 and force
	// 10 gives 2.5.
	last_harmonic_energy *= force;
	// The one-argument overload reuses the distance just computed and leaves the inherited
	// last_energy to be set on the next line.
	last_VdW_energy = super.calculateEnergy (last_distance);
	last_energy = last_VdW_energy + last_harmonic_energy;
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
	double distance = r1.distance (r2);
	VdW12_10WithHarmonic interaction = new VdW12_10WithHarmonic (r1, r2, distance/3.0, distance, 10.0);
	r1.sub (new Vector3D (1.0));
	for (int i = 0;i < 200;i++) {
	    r1.add (b1);
	    interaction.calculateEnergy ();
	    System.out.println (interaction.last_distance+" "+interaction.last_energy+" "+interaction.last_VdW_energy+" "+interaction.last_harmonic_energy);
	}
    }
}
