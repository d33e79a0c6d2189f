// Stand-in for androidx RecyclerView's LinearLayoutManager (AAR only): the stand-in list is always
// vertical.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public LinearLayoutManager(Context context) {
    }
}
