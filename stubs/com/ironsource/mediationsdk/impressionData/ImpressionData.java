// Stand-in for IronSource's ImpressionData: the data of one shown ad.
package com.ironsource.mediationsdk.impressionData;

import com.ironsource.mediationsdk.model.Placement;

import org.json.JSONException;
import org.json.JSONObject;

public class ImpressionData {
    /**
     * Only three keys, unlike real data, which also carries revenue.
     */
    private final JSONObject allData = new JSONObject();

    public ImpressionData(Placement placement, String appKey) {
        try {
            allData.put("adUnit", "rewarded_video").put("placement", placement.getPlacementName())
                    .put("appKey", appKey);
        } catch (JSONException ignored) {
        }
    }

    public JSONObject getAllData() {
        return allData;
    }
}
