package jbcl.calc;

import jbcl.datatypes.Atom;

/**
 * Distances between the atoms of one set.
 */
public class Distances {
    /**
     * Fills dm[i][j] with the distance between atoms i and j. dm must be at least n-by-n for n
     * atoms; the matrix is symmetric with a zero diagonal.
     */
    public static void distanceMatrix(Atom[] atoms, double[][] dm) {
        for (int i=0; i<atoms.length; i++) {
            for (int j=0; j<atoms.length; j++) {
                dm[i][j] = atoms[i].distance(atoms[j]);
            }
        }
    }
}
