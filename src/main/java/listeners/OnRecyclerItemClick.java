package listeners;

import android.view.View;

/**
 * Tap on a list row: the tapped view and the row's adapter position.
 */
public interface OnRecyclerItemClick {
    void onClicked(View view, int position);
}
