package jbcl.statistics;

/**
 * Usage examle: auto-correlated Gaussian distribution.
 */

public class OrnsteinUhlenbeckProcess{

    /**
     * C'tor of this class.
     */
    public OrnsteinUhlenbeckProcess(double mean, double sdev, double coupling_old){
        this.mean = mean;
        this.sdev = sdev;
        // Coupling is clamped to [0, 1], so the square root below never gets a negative argument.
        if (coupling_old < 0.0) coupling_old = 0.0;
        if (coupling_old > 1.0) coupling_old = 1.0;
        this.coupling_old = coupling_old;
        // The weights satisfy old squared plus new squared = 1, so with mean 0 the long-run
        // variance stays sdev squared. For example, 0.7 gives about 0.714.
        coupling_new = Math.sqrt(1.0 - coupling_old*coupling_old);
    }

    public double nextObservation(){
        double new_x = RandGenerator.randNormal()*sdev;
        // last_observation starts at 0.0, so the first values are pulled toward zero. It then
        // relaxes toward mean.
        last_observation = mean + coupling_old * (last_observation - mean) + coupling_new * new_x;
        return last_observation;
    }

    /**
     * M'n method for testing purposes.
     */
    public static void main(String[] args) {

        OrnsteinUhlenbeckProcess oup = new OrnsteinUhlenbeckProcess(0.0, 1.0, 0.7);
        System.out.println("# Running a test for a OrnsteinUhlenbeckProcess:");
        System.out.println("# getting 100 observations:");
        for (int i = 0; i < 100; i++) {
            System.out.println(oup.nextObservation());
        }
    }

    private double mean = 0.0;
    private double sdev = 1.0;
    private double coupling_old = 0.5;
    private double coupling_new = 0.5;

    private double last_observation = 0.0;
}
