package gson.config.bean.local;

/**
 * A virtual id of a child network: its platform, ad zone platform and placement id.
 */
public class VirIds {
    private String platformId;
    private String adzPlat;
    private String virId;

    public VirIds(String platformId, String adzPlat, String virId) {
        this.platformId = platformId;
        this.adzPlat = adzPlat;
        this.virId = virId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public String getAdzPlat() {
        return adzPlat;
    }

    public String getVirId() {
        return virId;
    }
}
