package V;

public class DRmsG_2 {
    private static final DRmsG_2 instance = new DRmsG_2();

    public static DRmsG_2 AEuY() {
        return instance;
    }

    /**
     * The name of the video playing: nothing sets one here.
     */
    public String HpXP() {
        return "";
    }
}
