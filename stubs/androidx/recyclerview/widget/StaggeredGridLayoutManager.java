// Stand-in for androidx's StaggeredGridLayoutManager: only gives RecyclerView its column count;
// the stand-in lays out in plain rows and does not scroll.
package androidx.recyclerview.widget;

public class StaggeredGridLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    private final int spanCount;

    public StaggeredGridLayoutManager(int spanCount, int orientation) {
        this.spanCount = spanCount;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public boolean canScrollVertically() {
        return true;
    }
}
