/*
 * Click handler for one design thumbnail: on click it reads the adapter's current listener and,
 * when one is set, passes it the holder's image view and the position captured at bind time.
 */
package app.designs;

import android.view.View;

import listeners.OnRecyclerItemClick;

public class DesignClickListener implements View.OnClickListener {
    public final DesignsAdapter adapter;
    public final DesignsAdapter.DesignViewHolder holder;
    public final int position;

    public DesignClickListener(DesignsAdapter adapter, DesignsAdapter.DesignViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        OnRecyclerItemClick listener = adapter.listener;
        if (listener != null)
            listener.onClicked(holder.image, position);

    }
}
