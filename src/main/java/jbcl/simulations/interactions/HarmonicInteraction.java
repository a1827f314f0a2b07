/*
 * Computes a spring energy (k/2)(r - r_0)^2 between two positions held by reference, and reads
 * spring rows of numbers from a text file. calculateEnergy recomputes the distance and energy from
 * the current coordinates and stores both in public fields.
 */
package jbcl.simulations.interactions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UncheckedIOException;

import jbcl.datatypes.Vector3D;

public class HarmonicInteraction implements Interaction {
    private double k                    = 0;
    private double r_0                  = 0;
    private Vector3D body1;
    private Vector3D body2;
    public double last_energy;
    public  double last_distance;
    
    public HarmonicInteraction (Vector3D body1, Vector3D body2, double r_0, double k) {
	this.body1 = body1;
	this.body2 = body2;
	// The constant is halved once here, so calculateEnergy multiplies by k/2 directly; for example
	// k 1.2, r_0 1 and distance 1.5 give 0.6*0.25 = 0.15.
	this.k = 0.5*k;
	this.r_0 = r_0;
    }
    public double calculateEnergy () {
	last_distance = body1.distance (body2);
	last_energy = last_distance-r_0;
	last_energy *= last_energy;
	last_energy *= k;
	return last_energy;
    }
    /**
     * Reads a list of harmonic interactions (or springs) from a given file.
     *
     * @param file_name a name of the file of harmonic interactions.
     */
    public static double [][] readHarmonicSprings (String file_name) {
	// Kept lines go into a fixed array of one million entries; a file with more kept lines throws
	// ArrayIndexOutOfBoundsException.
	String [] lines = new String[1000000];
	int n_lines = 0;
	try {
	    BufferedReader br = new BufferedReader (new FileReader (new File (file_name)));
	    String line;
	    while ((line = br.readLine ()) != null) {
		// Lines shorter than six characters or starting with '#' are skipped.
		if (line.length () < 6 || line.charAt (0) == '#') continue;
		lines[n_lines] = line;
		n_lines++;
	    }
	    br.close ();
	} catch (IOException ioe) {
	    System.out.println ("HarmonicInteraction::readHarmonicSprings(): "+
				"Can't find file: "+file_name);
	    // A read failure is thrown on to the caller.
	    throw new UncheckedIOException (ioe);
	}
	double [][] harmonic_springs = new double [n_lines][4];
	for (int i = 0;i < n_lines;i++) {
	    String [] line_values = lines[i].trim ().split ("\\s+");
	    double [] spring = harmonic_springs[i];
	    // Each kept row needs at least four whitespace-separated fields: two integer indices
	    // turned zero-based (for example '3' becomes 2.0), then two doubles stored as read. A
	    // field that does not parse throws NumberFormatException.
	    spring[0] = Integer.parseInt (line_values[0].trim ())-1;
	    spring[1] = Integer.parseInt (line_values[1].trim ())-1;
	    spring[2] = Double.parseDouble (line_values[2].trim ());
	    spring[3] = Double.parseDouble (line_values[3].trim ());
	}
	return harmonic_springs;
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
	double distance = r1.distance (r2);
	HarmonicInteraction interaction = new HarmonicInteraction (r1, r2, distance, 1.2);
	for (int i = 0;i < 100;i++) {
	    r2.add (b1);
	    interaction.calculateEnergy ();
	    System.out.println (interaction.last_distance+" "+interaction.last_energy);
	}
    }
}
