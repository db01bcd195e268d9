/*
 * Replacement for the sticky-headers library's adapter interface (not served): what a list adapter
 * gives StickyHeaderDecoration. Items with the same header id share one header, made and bound by
 * the adapter.
 */
package ca.barrenechea.widget.recyclerview.decoration;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyHeaderAdapter<T extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    T onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(T holder, int position);
}
