/*
 * Computes root-mean-square deviations between two equally sized point sets, either from pairwise
 * distance matrices or from coordinates after a best-fit rotation. The coordinate versions center
 * both sets and build their 3×3 correlation matrix. They then rotate about the x, y and z axes in
 * turn, sweep after sweep, until a sweep's angles become tiny, and accumulate the total rotation.
 * That rotation and the first set's centroid are left in static fields, which superimpose then
 * applies, so superimpose reflects the most recent crmsd call. All methods share the same static
 * scratch matrices.
 */
package jbcl.calc;

import jbcl.datatypes.Atom;
import jbcl.datatypes.Vector3D;

/**
 * Holds only static members; each crmsd call resets and overwrites the shared matrices, so the
 * state superimpose reads belongs to whichever crmsd call ran last.
 */
public class Rms {
    /**
     * Rotation accumulated by the last crmsd as a left product G·B·A·…; it maps the centered
     * second set onto the centered first set and is read by superimpose.
     */
    private final static double[][] recent_rotation={{1,0,0},{0,1,0},{0,0,1}};
    /**
     * Centroid of the first set from the last crmsd; starts at zero, so before any crmsd
     * superimpose just centers points at the origin without rotating them.
     */
    private final static double[] recent_translation={0,0,0};
    /**
     * Convergence threshold, in radians, on the sum of the three absolute angles chosen in one
     * sweep.
     */
    private final static double epsilon = 0.001;
    /**
     * Rotation about x; only its y–z block is rewritten each sweep, so the reset to identity keeps
     * [0][0]=1 and the other x entries zero.
     */
    private final static double[][] mat_a={{1,0,0},{0,1,0},{0,0,1}};
    /**
     * Rotation about y; only the x–z block is rewritten, the reset keeps [1][1]=1.
     */
    private final static double[][] mat_b={{1,0,0},{0,1,0},{0,0,1}};
    /**
     * Rotation about z; only the x–y block is rewritten, the reset keeps [2][2]=1.
     */
    private final static double[][] mat_g={{1,0,0},{0,1,0},{0,0,1}};
    /**
     * Correlation matrix: U[i][j] sums coordinate i of set 1 times coordinate j of set 2 over
     * centered points; each sweep rotates it in place.
     */
    private final static double[][] mat_u={{0,0,0},{0,0,0},{0,0,0}};
    /**
     * Scratch for matrix products; must be all zero before each product because the loops
     * accumulate with +=.
     */
    private final static double[][] tmp_mat={{0,0,0},{0,0,0},{0,0,0}};
    
    /**
     * Builds a square matrix for each atom set with Distances.distanceMatrix and compares them
     * with the matrix overload; atoms are paired by index, and two n×n arrays are allocated per
     * call.
     */
    public static double drmsd(Atom[] atoms1, Atom[] atoms2)  {
        assert(atoms1.length==atoms2.length);
        double[][] dm1=new double[atoms1.length][atoms1.length];
        double[][] dm2=new double[atoms1.length][atoms1.length];
        Distances.distanceMatrix(atoms1, dm1);
        Distances.distanceMatrix(atoms2, dm2);
        return drmsd(dm1,dm2);
    }
    
    /**
     * Averages squared differences over the strict upper triangle only (m1 < m2), so each pair
     * counts once and the diagonal is skipped; for 3 points the pairs are (0,1),(0,2),(1,2) and
     * count is 3. Width comes from dm1[0].length, so an empty matrix throws, and a 1×1 matrix
     * gives count 0 and NaN from 0.0/0.
     */
    public static double drmsd(double[][] dm1, double[][] dm2)  {
        assert(dm1.length==dm2.length);
        int count=0;
        // Now sum over all distances
        double sum=0.0;
        int dim2=dm1[0].length;
        for (int m2=1; m2<dim2; m2++) 
            for (int m1=0; m1<m2; m1++)  {
                count++;
                double val=(dm1[m1][m2]-dm2[m1][m2]);
                sum += val*val;
            }
        return Math.sqrt(sum/count);
    }
    
    /**
     * Coordinates come as parallel x, y, z arrays that are shifted to their centroids during the
     * call and shifted back at the end; the result is the RMSD after the rotation found, and the
     * rotation and set 1's centroid are recorded for superimpose. N=0 makes the centroids NaN.
     */
    public static double crmsd(double[] x1, double[] y1, double[] z1, 
                        double[] x2, double[] y2, double[] z2) {
        int m;
        double av_x1m=0.0, av_y1m=0.0, av_z1m=0.0;
        double av_x2m=0.0, av_y2m=0.0, av_z2m=0.0;
        assert(x1.length==x2.length);
        int N = x1.length;
        double rmsd = 0.0;
        //set up unit matrix
        for (int k = 0; k < 3; k++){
            for (int l = 0; l < 3; l++){
                if (k==l) {
                    mat_g[k][l] = 1.0;
                    mat_b[k][l] = 1.0;
                    mat_a[k][l] = 1.0;
                    recent_rotation[k][l] = 1.0;
                } else {
                    mat_g[k][l] = 0.0;
                    mat_b[k][l] = 0.0;
                    mat_a[k][l] = 0.0;
                    recent_rotation[k][l] = 0.0;
                }
                // U is cleared because it is built with += further down.
                mat_u[k][l]=0.0;
            }
        }
        //calculate the centre of each coordinate set
        for (m=0; m<N; m++){
            av_x1m += x1[m];
            av_y1m += y1[m];
            av_z1m += z1[m];
            av_x2m += x2[m];
            av_y2m += y2[m];
            av_z2m += z2[m];
        }	
        // Both centroids are kept: set 1's becomes recent_translation, and both are added back to
        // restore the inputs.
        av_x1m /= N;
        av_y1m /= N;
        av_z1m /= N;
        av_x2m /= N;
        av_y2m /= N;
        av_z2m /= N;
        //translation to the origin
        for (m=0; m<N; m++){
            x1[m] -= av_x1m;
            y1[m] -= av_y1m;
            z1[m] -= av_z1m;
            x2[m] -= av_x2m;
            y2[m] -= av_y2m;
            z2[m] -= av_z2m;
        }
        //make the U matrix
        for (m=0; m<N; m++){
            // U is formed only after centering, so it is the unnormalized cross-covariance; rows
            // come from set 1, columns from set 2.
            mat_u[0][0] += x1[m] * x2[m];
            mat_u[0][1] += x1[m] * y2[m];
            mat_u[0][2] += x1[m] * z2[m]; 
            mat_u[1][0] += y1[m] * x2[m]; 
            mat_u[1][1] += y1[m] * y2[m];
            mat_u[1][2] += y1[m] * z2[m]; 
            mat_u[2][0] += z1[m] * x2[m]; 
            mat_u[2][1] += z1[m] * y2[m];
            mat_u[2][2] += z1[m] * z2[m]; 
        }
        //do the transformation
        for (int k = 0; k < 3; k++){
            for (int l = 0; l < 3; l++){
                // tmp_mat may hold values from an earlier call, so it is zeroed before the first
                // accumulating product.
                tmp_mat[k][l] = 0.0;
            }
        }
        double alfa_1; //Euler angles for each rotation
        double alfa_2;
        double alfa_3;	
        // Each sweep applies one rotation about x, then y, then z; each angle is chosen from the U
        // left by the previous step, so the order matters. Sweeps repeat until the three absolute
        // angles of one sweep sum to at most epsilon.
        do {
            //calculate alfa
            alfa_1 = mat_u[2][1] - mat_u[1][2];
            // The explicit zero branch avoids atan(0/0) = NaN when the diagonal sum is also zero.
            if (alfa_1==0.0)	alfa_1 = 0.0;
            else alfa_1 = Math.atan(alfa_1 / (mat_u[1][1] + mat_u[2][2]));
            // atan only returns angles in (−π/2, π/2); adding π takes the other stationary angle
            // when this one makes (U11+U22)cos α + (U21−U12)sin α negative, so the maximum is
            // kept. Example: U11+U22 = −2 with equal off-diagonals gives α = 0, the test gives −2
            // < 0, so α becomes π, a half-turn.
            if (((mat_u[1][1] + mat_u[2][2]) * Math.cos(alfa_1) 
                + (mat_u[2][1] - mat_u[1][2]) * Math.sin(alfa_1)) < 0)				
                    alfa_1 += Math.PI;
            // Writes only the y–z block; the rest of mat_a keeps its identity entries from the
            // reset.
            mat_a[1][1] = mat_a[2][2] = Math.cos(alfa_1);	
            mat_a[2][1] = Math.sin(alfa_1);		
            mat_a[1][2] = -mat_a[2][1];
            // tmp = U·Aᵀ (note the index mat_a[j][k]), which is the correlation matrix after
            // rotating set 2 by A.
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_u[i][k] * mat_a[j][k];			
                    }
                }
            }
            // Copy back and zero tmp in the same pass so the next product starts from zero.
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    mat_u[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }
            // R = A·R: new rotations multiply on the left, so R carries the original centered set
            // 2 through every rotation applied so far.
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_a[i][k] * recent_rotation[k][j];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    recent_rotation[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }	
            //the second Euler angle beta
            alfa_2 = mat_u[0][2] - mat_u[2][0];
            if (alfa_2==0.0) alfa_2 = 0.0;
            else alfa_2 = Math.atan(alfa_2 / (mat_u[0][0] + mat_u[2][2]));
            if (((mat_u[0][0] + mat_u[2][2]) * Math.cos(alfa_2) + (mat_u[0][2] - mat_u[2][0]) * Math.sin(alfa_2)) < 0)				
                    alfa_2 += Math.PI;	
            mat_b[0][0] = mat_b[2][2] = Math.cos(alfa_2);
            mat_b[0][2] = Math.sin(alfa_2);
            mat_b[2][0] = -mat_b[0][2];
            //matrix multiplication U=U*B^T
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_u[i][k] * mat_b[j][k];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    mat_u[i][j] = tmp_mat[i][j];	
                    tmp_mat[i][j] = 0.0;				
                }
            }
            //matrix multiplication R=B*R
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++){
                        tmp_mat[i][j] += mat_b[i][k] * recent_rotation[k][j];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    recent_rotation[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }	
            // third Euler angle gamma
            alfa_3 = mat_u[1][0] - mat_u[0][1];
            if (alfa_3==0.0)	alfa_3 = 0.0;
            else alfa_3 = Math.atan(alfa_3 / (mat_u[0][0] + mat_u[1][1]));
            if (((mat_u[0][0] + mat_u[1][1]) * Math.cos(alfa_3) + (mat_u[1][0] - mat_u[0][1]) * Math.sin(alfa_3)) < 0)				
                    alfa_3 += Math.PI;
            //matrix G 
            mat_g[0][0] = mat_g[1][1] = Math.cos(alfa_3);	
            mat_g[1][0] = Math.sin(alfa_3);		
            mat_g[0][1] = -mat_g[1][0];
            //matrix multiplication U=U*G^T
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_u[i][k] * mat_g[j][k];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    mat_u[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }
            //matrix multiplication R=G*R
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_g[i][k] * recent_rotation[k][j];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    recent_rotation[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }	
        } while ((Math.abs(alfa_1) + Math.abs(alfa_2) + Math.abs(alfa_3)) > epsilon);
        //calculate rmsd
        rmsd=0.0;
        // Both sets are still centered here; each set 2 point is rotated by R into locals and
        // compared with set 1, leaving the arrays unchanged.
        for (m=0; m<N; m++) {		
            //rotation of r_2
            double xn = x2[m];
            double yn = y2[m];		
            double zn = z2[m];		
            double xm = xn * recent_rotation[0][0] + yn * recent_rotation[0][1] + zn * recent_rotation[0][2];
            double ym = xn * recent_rotation[1][0] + yn * recent_rotation[1][1] + zn * recent_rotation[1][2];
            double zm = xn * recent_rotation[2][0] + yn * recent_rotation[2][1] + zn * recent_rotation[2][2];
            //calculation of rmsd
            rmsd += (x1[m]-xm) * (x1[m]-xm) + (y1[m]-ym) * (y1[m]-ym) + (z1[m]-zm) * (z1[m]-zm); 
        }	
        //restore the original coordinates
        for (m=0; m<N; m++){
            // Restores the caller's arrays by adding the means back; values can differ from the
            // input in the last bits because of rounding.
            x1[m] += av_x1m;
            y1[m] += av_y1m;
            z1[m] += av_z1m;		
            x2[m] += av_x2m;
            y2[m] += av_y2m;
            z2[m] += av_z2m;
        }
        // Set 1's centroid, which superimpose adds after rotating.
        recent_translation[0] = av_x1m;	
        recent_translation[1] = av_y1m;		
        recent_translation[2] = av_z1m;		
        // Divides by the number of points, not 3N coordinates: two points each off by distance 1
        // give sqrt(2/2) = 1.
        return Math.sqrt(rmsd / N);
    }
    
    /**
     * Moves pts in place into the frame of the first set of the last crmsd: centers them on their
     * own centroid, applies recent_rotation, then adds recent_translation. Applied to that call's
     * second set, this reproduces the superposition behind the returned RMSD.
     */
    public static void superimpose(Vector3D[] pts) {
        int m;
        double av_x1m=0.0, av_y1m=0.0, av_z1m=0.0;
        
        // N is a double so the means divide in floating point; an empty array gives NaN means, but
        // the loop body never runs.
        double N = pts.length;
        
        // Mean along each axis
        for (m=0; m<N; m++){
            av_x1m += pts[m].x;
            av_y1m += pts[m].y;
            av_z1m += pts[m].z;
        }	
        av_x1m /= N;
        av_y1m /= N;
        av_z1m /= N;
        
        for (m=0; m<N; m++) {		
            //rotation of r_2
            double xm = pts[m].x-av_x1m;
            double ym = pts[m].y-av_y1m;		
            double zm = pts[m].z-av_z1m;
            double xn = xm*recent_rotation[0][0] + ym*recent_rotation[0][1] + zm*recent_rotation[0][2];
            double yn = xm*recent_rotation[1][0] + ym*recent_rotation[1][1] + zm*recent_rotation[1][2];
            double zn = xm*recent_rotation[2][0] + ym*recent_rotation[2][1] + zm*recent_rotation[2][2];
            // Shifting by set 1's centroid places the rotated points over the first set.
            pts[m].x = xn + recent_translation[0];
            pts[m].y = yn + recent_translation[1];
            pts[m].z = zn + recent_translation[2];
        }
        
    }
    
    /**
     * Same algorithm as the array overload on Vector3D objects, whose x, y, z fields are shifted
     * during the call and shifted back at the end. An object present in both arrays is shifted by
     * both centroids.
     */
    public static double crmsd(Vector3D[] pts1, Vector3D[] pts2) {
        int m;
        double av_x1m=0.0, av_y1m=0.0, av_z1m=0.0;
        double av_x2m=0.0, av_y2m=0.0, av_z2m=0.0;
        assert(pts1.length==pts2.length);
        int N = pts1.length;
        double rmsd = 0.0;
        //set up unit matrix
        for (int k = 0; k < 3; k++){
            for (int l = 0; l < 3; l++){
                if (k==l) {
                    mat_g[k][l] = 1.0;
                    mat_b[k][l] = 1.0;
                    mat_a[k][l] = 1.0;
                    recent_rotation[k][l] = 1.0;
                } else {
                    mat_g[k][l] = 0.0;
                    mat_b[k][l] = 0.0;
                    mat_a[k][l] = 0.0;
                    recent_rotation[k][l] = 0.0;
                }
                // U is cleared because it is built with += further down.
                mat_u[k][l]=0.0;
            }
        }
        //calculate the centre of each coordinate set
        for (m=0; m<N; m++){
            av_x1m += pts1[m].x;
            av_y1m += pts1[m].y;
            av_z1m += pts1[m].z;
            av_x2m += pts2[m].x;
            av_y2m += pts2[m].y;
            av_z2m += pts2[m].z;
        }	
        av_x1m /= N;
        av_y1m /= N;
        av_z1m /= N;
        av_x2m /= N;
        av_y2m /= N;
        av_z2m /= N;
        //translation to the origin
        for (m=0; m<N; m++){
            pts1[m].x -= av_x1m;
            pts1[m].y -= av_y1m;
            pts1[m].z -= av_z1m;
            pts2[m].x -= av_x2m;
            pts2[m].y -= av_y2m;
            pts2[m].z -= av_z2m;
        }
        //make the U matrix
        for (m=0; m<N; m++){
            // Same cross-covariance as the array version, read from the already centered fields.
            mat_u[0][0] += pts1[m].x * pts2[m].x;
            mat_u[0][1] += pts1[m].x * pts2[m].y;
            mat_u[0][2] += pts1[m].x * pts2[m].z; 
            mat_u[1][0] += pts1[m].y * pts2[m].x; 
            mat_u[1][1] += pts1[m].y * pts2[m].y;
            mat_u[1][2] += pts1[m].y * pts2[m].z; 
            mat_u[2][0] += pts1[m].z * pts2[m].x; 
            mat_u[2][1] += pts1[m].z * pts2[m].y;
            mat_u[2][2] += pts1[m].z * pts2[m].z; 
        }
        //do the transformation
        for (int k = 0; k < 3; k++){
            for (int l = 0; l < 3; l++){
                tmp_mat[k][l] = 0.0;
            }
        }
        double alfa_1; //Euler angles for each rotation
        double alfa_2;
        double alfa_3;	
        // Sweep loop identical to the array overload: x, then y, then z rotations, each updating U
        // and left-multiplying R.
        do {
            //calculate alfa
            alfa_1 = mat_u[2][1] - mat_u[1][2];
            if (alfa_1==0.0)	alfa_1 = 0.0;
            else alfa_1 = Math.atan(alfa_1 / (mat_u[1][1] + mat_u[2][2]));
            // Same half-turn choice as in the array version, keeping the angle that maximizes the
            // rotated y–z diagonal sum.
            if (((mat_u[1][1] + mat_u[2][2]) * Math.cos(alfa_1) 
                + (mat_u[2][1] - mat_u[1][2]) * Math.sin(alfa_1)) < 0)				
                    alfa_1 += Math.PI;
            mat_a[1][1] = mat_a[2][2] = Math.cos(alfa_1);	
            mat_a[2][1] = Math.sin(alfa_1);		
            mat_a[1][2] = -mat_a[2][1];
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_u[i][k] * mat_a[j][k];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    mat_u[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_a[i][k] * recent_rotation[k][j];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    recent_rotation[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }	
            //the second Euler angle beta
            alfa_2 = mat_u[0][2] - mat_u[2][0];
            if (alfa_2==0.0) alfa_2 = 0.0;
            else alfa_2 = Math.atan(alfa_2 / (mat_u[0][0] + mat_u[2][2]));
            if (((mat_u[0][0] + mat_u[2][2]) * Math.cos(alfa_2) + (mat_u[0][2] - mat_u[2][0]) * Math.sin(alfa_2)) < 0)				
                    alfa_2 += Math.PI;	
            mat_b[0][0] = mat_b[2][2] = Math.cos(alfa_2);
            mat_b[0][2] = Math.sin(alfa_2);
            mat_b[2][0] = -mat_b[0][2];
            //matrix multiplication U=U*B^T
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_u[i][k] * mat_b[j][k];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    mat_u[i][j] = tmp_mat[i][j];	
                    tmp_mat[i][j] = 0.0;				
                }
            }
            //matrix multiplication R=B*R
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++){
                        tmp_mat[i][j] += mat_b[i][k] * recent_rotation[k][j];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    recent_rotation[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }	
            // third Euler angle gamma
            alfa_3 = mat_u[1][0] - mat_u[0][1];
            if (alfa_3==0.0)	alfa_3 = 0.0;
            else alfa_3 = Math.atan(alfa_3 / (mat_u[0][0] + mat_u[1][1]));
            if (((mat_u[0][0] + mat_u[1][1]) * Math.cos(alfa_3) + (mat_u[1][0] - mat_u[0][1]) * Math.sin(alfa_3)) < 0)				
                    alfa_3 += Math.PI;
            //matrix G 
            mat_g[0][0] = mat_g[1][1] = Math.cos(alfa_3);	
            mat_g[1][0] = Math.sin(alfa_3);		
            mat_g[0][1] = -mat_g[1][0];
            //matrix multiplication U=U*G^T
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_u[i][k] * mat_g[j][k];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    mat_u[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }
            //matrix multiplication R=G*R
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    for (int k=0; k<3; k++) {
                        tmp_mat[i][j] += mat_g[i][k] * recent_rotation[k][j];			
                    }
                }
            }
            for (int i=0; i<3; i++) {
                for (int j=0; j<3; j++) {
                    recent_rotation[i][j] = tmp_mat[i][j];
                    tmp_mat[i][j] = 0.0;				
                }
            }	
        } while ((Math.abs(alfa_1) + Math.abs(alfa_2) + Math.abs(alfa_3)) > epsilon);
        //calculate rmsd
        rmsd=0.0;
        // pts2 is not rotated in place; the rotated copy exists only in these locals.
        for (m=0; m<N; m++) {		
            //rotation of r_2
            double xn = pts2[m].x;
            double yn = pts2[m].y;		
            double zn = pts2[m].z;		
            double xm = xn * recent_rotation[0][0] + yn * recent_rotation[0][1] + zn * recent_rotation[0][2];
            double ym = xn * recent_rotation[1][0] + yn * recent_rotation[1][1] + zn * recent_rotation[1][2];
            double zm = xn * recent_rotation[2][0] + yn * recent_rotation[2][1] + zn * recent_rotation[2][2];
            //calculation of rmsd
            rmsd += (pts1[m].x-xm) * (pts1[m].x-xm) + (pts1[m].y-ym) * (pts1[m].y-ym) + (pts1[m].z-zm) * (pts1[m].z-zm); 
        }	
        //restore the original coordinates
        for (m=0; m<N; m++){
            pts1[m].x += av_x1m;
            pts1[m].y += av_y1m;
            pts1[m].z += av_z1m;		
            pts2[m].x += av_x2m;
            pts2[m].y += av_y2m;
            pts2[m].z += av_z2m;
        }
        // Recorded after restoring so superimpose can place points over the first set.
        recent_translation[0] = av_x1m;	
        recent_translation[1] = av_y1m;		
        recent_translation[2] = av_z1m;		
        // Mean squared distance per point, then its square root.
        return Math.sqrt(rmsd / N);
    }
    
}
